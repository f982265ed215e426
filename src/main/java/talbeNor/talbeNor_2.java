/*
 * Wraps a single JDBC connection to an HSQLDB database and runs SQL text against it. The
 * constructors open the connection, the select methods turn a query into a ResultSet, a list of
 * string rows or a two-dimensional array, each built on the previous one, and exeUp runs
 * statements that return no rows. The connection, the last query statement and its result are
 * shared fields, so CierraResul should be called after reading a result and CierraConexion at the
 * end.
 */
package talbeNor;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/*  Conexión a una bbdd hsql concreta
 *  Ejecución sobre las tablas de documento con ida y vuelta de datos (select y ResultSet).
 *  Ejecución sobre las tablas de documento sin datos (Update)
 */
public class talbeNor_2 {
/**
 * Stays null if connecting fails, which is what hayConexion reports.
 */
private Connection con = null;
/**
 * Holds the statement of the latest SelectRS call; each call replaces it, so only the newest one
 * can be closed by CierraResul.
 */
private Statement stmt;
private ResultSet miRS;

    public talbeNor_2(String usuario,String clave) {
    // Uses an HSQLDB server on localhost when no URL is given.
    Conexion("jdbc:hsqldb:hsql://localhost/", usuario, clave);
    }
    public talbeNor_2(String bbdd,String usuario,String clave) {
    Conexion(bbdd, usuario, clave);
    }

    private void Conexion(String bbdd,String usuario, String clave) {
    try {
            // Connecting to the database
            // create a Connection to the database
         Class.forName("org.hsqldb.jdbc.JDBCDriver");
         con = DriverManager.getConnection(bbdd,usuario, clave);
            if (con != null) {
                System.out.println("Connection created successfully");
            } else {
                System.out.println("Problem with creating connection");
            }

        }
        catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }
    // Indica si se ha establecido la conexión
    public Boolean hayConexion(){
    return (con != null);
    }
    public Connection dameConexion(){
    return con;
    }


   /*  SELECT sobre 'con' recibe un string con el texto  */
    public ResultSet SelectRS(String sql){
    
    // Reset first so a failing query returns null instead of the previous result.
    miRS = null;
    try {
        stmt = con.createStatement();
        miRS = stmt.executeQuery(sql);
        } catch (SQLException ex) {
        Logger.getLogger(talbeNor_2.class.getName()).log(Level.SEVERE, null, ex);
        }
       return miRS; 
    }
    /* ResultSet pasando a ArrayList toda la consulta select  */
    public ArrayList<Object[]> SelectAL(String sql){
    ArrayList<Object[]> resulAL = new ArrayList<>();    
    ResultSet resul = SelectRS(sql);    
    Object[] registro;
        if(resul!=null){
            try {
                while (resul.next()){
                    // JDBC columns start at 1, so column i is stored at index i-1; with 3 columns
                    // a row fills indexes 0 to 2 as strings.
                    registro= new String[resul.getMetaData().getColumnCount()];
                    for(int i=1;i<=resul.getMetaData().getColumnCount();i++){   
                    registro[i-1]=resul.getNString(i);    
                    }
                    resulAL.add(registro);
                }
            } catch (SQLException ex) {
            // Rows read before an error are still returned.
            Logger.getLogger(talbeNor_2.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    return resulAL;
}  
    public Object[][] SelectOBj(String sql){
    Object[][] resultado = null;    
    ArrayList<Object[]> rsal= this.SelectAL(sql);    
    Object[] registro=null;
        if(!rsal.isEmpty()){
            int filas=rsal.size();
            // The width comes from the first row, since all rows of one query share the same
            // column count.
            int columnas=rsal.get(0).length;     
            resultado=new Object[filas][columnas];   
                for (int f=0;f<filas;f++){  
                registro=rsal.get(f);   
                    for(int c=0;c<columnas;c++){ 
                    resultado[f][c] = registro[c];
                    }
                }   
        }
    // Null when the query gave no rows or failed.
    return resultado;    
    }
        
/* ejecuta un UPDATE sobre con  */
public Boolean exeUp(String sql){
Boolean resul=false;
    // This local statement is closed automatically and is separate from the stmt field.
    try (Statement stmt = con.createStatement()) {
        stmt.executeUpdate(sql);
        // True only if no exception was raised; the affected row count is ignored.
        resul= true;
                
        } catch (SQLException ex) {
        Logger.getLogger(talbeNor_2.class.getName()).log(Level.SEVERE, null, ex);
        }
    return resul;
}

public void CierraConexion(){
    if (hayConexion()){
        try {
            con.close();
            } catch (SQLException ex) {
            Logger.getLogger(talbeNor_2.class.getName()).log(Level.SEVERE, null, ex);
            }
    }
}

public void CierraResul(){
    // The result is closed before its statement, and neither is touched unless a connection
    // exists.
    if (hayConexion()){
        try {
             if (miRS != null) {
                 miRS.close();
             }
             if (stmt != null) {
                 stmt.close();
             }
            
            } catch (SQLException ex) {
            Logger.getLogger(talbeNor_2.class.getName()).log(Level.SEVERE, null, ex);
            }
    }
}

}
