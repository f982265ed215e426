/*
 * Runs the wrapper class against HSQLDB: an in-memory database served by a local server that is
 * started once for the whole class, plus separate in-memory URL databases. Most tests get their
 * own instance through conSocios, which creates and fills table 'socios' in a fresh database named
 * after the test, so rows are never shared between tests. The tests that use the no-URL
 * constructor rely on arrancaServidor having started the server first.
 */
package talbeNor;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import org.hsqldb.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/*  Pruebas de talbeNor_2 contra un servidor hsql local en memoria  */
public class talbeNor_2Test {
private static Server servidor;

    @BeforeClass
    public static void arrancaServidor() {
    servidor = new Server();
    // Database slot 0 has an empty alias and a mem: path, so the server serves a database that
    // lasts only while it runs.
    servidor.setDatabaseName(0, "");
    servidor.setDatabasePath(0, "mem:prueba");
    servidor.setSilent(true);
    servidor.setLogWriter(null);
    servidor.start();
    }

    @AfterClass
    public static void paraServidor() {
    servidor.stop();
    }

    // Tabla 'socios' con dos filas sobre una bbdd en memoria
    private static talbeNor_2 conSocios(String bbdd) {
    // Every caller passes a different name, so CREATE TABLE without IF NOT EXISTS can succeed each
    // time.
    talbeNor_2 bd = new talbeNor_2("jdbc:hsqldb:mem:" + bbdd, "SA", "");
    assertTrue(bd.exeUp("CREATE TABLE socios (id INT, nombre VARCHAR(20))"));
    assertTrue(bd.exeUp("INSERT INTO socios VALUES (1, 'Ana'), (2, 'Luis')"));
    return bd;
    }

    @Test
    public void conectaConServidorLocal() throws Exception {
    talbeNor_2 bd = new talbeNor_2("SA", "");
    assertTrue(bd.hayConexion());
    assertFalse(bd.dameConexion().isClosed());
    bd.CierraConexion();
    }

    @Test
    public void conectaPorUrl() {
    assertTrue(new talbeNor_2("jdbc:hsqldb:mem:url", "SA", "").hayConexion());
    }

    @Test
    public void exeUpCambiaLaTabla() throws Exception {
    talbeNor_2 bd = conSocios("update");
    assertTrue(bd.exeUp("UPDATE socios SET nombre = 'Eva' WHERE id = 2"));
    assertEquals("Eva", bd.SelectAL("SELECT nombre FROM socios WHERE id = 2").get(0)[0]);
    // exeUp cierra su sentencia, vaya bien o mal
    ArrayList<Statement> sentencias = new ArrayList<>();
    Connection real = bd.dameConexion();
    // Reflection replaces the private field con with a proxy that forwards each call to the real
    // connection and records every Statement it returns.
    Field con = talbeNor_2.class.getDeclaredField("con");
    con.setAccessible(true);
    con.set(bd, Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] {Connection.class},
            (p, m, a) -> { Object r = m.invoke(real, a); if (r instanceof Statement) sentencias.add((Statement) r); return r; }));
    assertTrue(bd.exeUp("DELETE FROM socios"));
    assertFalse(bd.exeUp("DELETE FROM nada"));
    // Entry 0 comes from the successful DELETE and entry 1 from the failing DELETE on the missing
    // table 'nada'.
    assertTrue(sentencias.get(0).isClosed());
    assertTrue(sentencias.get(1).isClosed());
    }

    @Test
    public void selectEnTresFormas() throws Exception {
    talbeNor_2 bd = conSocios("select");
    ResultSet rs = bd.SelectRS("SELECT nombre FROM socios ORDER BY id");
    assertTrue(rs.next());
    assertEquals("Ana", rs.getString(1));
    ArrayList<Object[]> al = bd.SelectAL("SELECT * FROM socios ORDER BY id");
    assertEquals(2, al.size());
    // The values come back as strings, so id 2 appears as "2" and not as an Integer.
    assertArrayEquals(new Object[] {"2", "Luis"}, al.get(1));
    assertArrayEquals(new Object[][] {{"1", "Ana"}, {"2", "Luis"}},
            bd.SelectOBj("SELECT * FROM socios ORDER BY id"));
    }

    @Test
    public void cierraResultadoYConexion() throws Exception {
    talbeNor_2 bd = conSocios("cierre");
    ResultSet rs = bd.SelectRS("SELECT * FROM socios");
    // The statement is taken before closing, because the check is that CierraResul closes both the
    // result and its statement.
    Statement stmt = rs.getStatement();
    bd.CierraResul();
    assertTrue(rs.isClosed());
    assertTrue(stmt.isClosed());
    bd.CierraConexion();
    assertTrue(bd.dameConexion().isClosed());
    }

    @Test
    public void errores() {
    // With the wrong password the connection fails, and hayConexion returns false instead of
    // throwing.
    assertFalse(new talbeNor_2("SA", "mala").hayConexion());
    talbeNor_2 bd = conSocios("errores");
    assertFalse(bd.exeUp("INSERT INTO nada VALUES (1)"));
    // Each method fails differently: SelectRS gives null and SelectAL an empty list, while
    // SelectOBj gives null even for a valid query with no rows.
    assertNull(bd.SelectRS("SELECT * FROM nada"));
    assertTrue(bd.SelectAL("SELECT * FROM nada").isEmpty());
    assertNull(bd.SelectOBj("SELECT * FROM socios WHERE id = 9"));
    }
}
