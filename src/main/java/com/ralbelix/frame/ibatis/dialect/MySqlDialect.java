/*
 * Pages a query for MySQL by appending a LIMIT clause to the trimmed SQL; both counts must be
 * non-null.
 */
package com.ralbelix.frame.ibatis.dialect;

import com.ralbelix.commons.lang.StringUtils;

import org.springframework.util.Assert;

public class MySqlDialect implements Dialect {

    @Override
    public String buildPageSql(String originalSql, Integer skipResults,
            Integer maxResults) {
    	Assert.notNull(skipResults,"offset 不能为空");
        Assert.notNull(maxResults,"limit 不能为空");
        String sql = StringUtils.trim(originalSql);
        Assert.hasLength(originalSql, "sql 不能为空");
        // The extra 20 characters of capacity leave room for the appended clause.
        StringBuffer pageSql = new StringBuffer(sql.length()+20);
        pageSql.append(sql);
		// With skipResults 20 and maxResults 10 the result ends in " limit 20,10"; an offset of
		// zero or less emits only " limit 10".
		if (skipResults > 0) {
			pageSql.append(" limit ").append(skipResults).append(',').append(maxResults);
		} else {
			pageSql.append(" limit ").append(maxResults);
		}
        return pageSql.toString();
    }

}
