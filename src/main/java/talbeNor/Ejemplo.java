package talbeNor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

/*  Ejemplo de uso de talbeNor_2
 *  Sin argumentos conecta con el servidor hsql local; con una URL (jdbc:hsqldb:mem:ejemplo) conecta con esa bbdd.
 */
public class Ejemplo {

    public static void main(String[] args) throws SQLException {
    // With an argument it is used as the JDBC URL; without one, the local hsql server is used.
    talbeNor_2 bd = args.length > 0 ? new talbeNor_2(args[0], "SA", "") : new talbeNor_2("SA", "");
        if (!bd.hayConexion()) {
            System.out.println("Sin conexión con la bbdd");
            return;
        }
    bd.exeUp("CREATE TABLE IF NOT EXISTS socios (id INT PRIMARY KEY, nombre VARCHAR(30))");
    // Empties the table so that rerunning against the same server does not repeat primary keys 1
    // to 3.
    bd.exeUp("DELETE FROM socios");
    bd.exeUp("INSERT INTO socios VALUES (1, 'Ana'), (2, 'Luis'), (3, 'Marta')");
        // Las tres formas de recoger el select
        for (Object[] registro : bd.SelectAL("SELECT * FROM socios ORDER BY id")) {
            System.out.println("SelectAL: " + Arrays.toString(registro));
        }
        for (Object[] registro : bd.SelectOBj("SELECT * FROM socios ORDER BY id")) {
            System.out.println("SelectOBj: " + Arrays.toString(registro));
        }
    ResultSet miRS = bd.SelectRS("SELECT nombre FROM socios WHERE id = 2");
        while (miRS.next()) {
            System.out.println("SelectRS: " + miRS.getString("nombre"));
        }
    // Closes the result from SelectRS before the connection.
    bd.CierraResul();
    bd.CierraConexion();
    }
}
