/*
 * Contract for rewriting a SQL query into a paged query.
 */
package com.ralbelix.frame.ibatis.dialect;

public interface Dialect {
	String SQL_END_DELIMITER = ";"; // Sql语句的结束标识
    
	public String buildPageSql(String originalSql, Integer skipResults, Integer maxResults);
}
