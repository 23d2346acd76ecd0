/*
 * Maps a database product name to one of two shared, stateless paging dialects, so callers get the
 * same instance every time.
 */
package com.ralbelix.frame.ibatis.dialect;

public class DialectFactory {
    private final static MySqlDialect mysqlDialect = new MySqlDialect();
    private final static OracleDialect oracleDialect = new OracleDialect();
    
    public static Dialect getDialect(String dbName) {
        // Matching is a case-insensitive substring test, so a name like "Oracle Database" returns
        // oracleDialect; dbName must not be null, and SQL Server, DB2 or any other name returns
        // null.
        if (dbName.toLowerCase().indexOf("mysql") != -1) {
            return mysqlDialect;
        }
        else if (dbName.toLowerCase().indexOf("microsoft sql server") != -1) {
            return null;
        }
        else if (dbName.toLowerCase().indexOf("oracle") != -1) {
            return oracleDialect;
        }
        else if (dbName.toLowerCase().indexOf("db2") != -1) {
            return null;
        }
        else {
            return null;
        }
    }
}
