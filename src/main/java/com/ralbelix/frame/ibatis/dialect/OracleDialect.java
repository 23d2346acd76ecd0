/*
 * Pages a query for Oracle by wrapping the trimmed SQL in ROWNUM-filtered subqueries; both counts
 * must be non-null and the SQL non-empty after trimming.
 */
package com.ralbelix.frame.ibatis.dialect;

import com.ralbelix.commons.lang.StringUtils;

import org.springframework.util.Assert;

public class OracleDialect implements Dialect {

    @Override
    public String buildPageSql(String originalSql, Integer skipResults, Integer maxResults) {
        Assert.notNull(skipResults,"offset 不能为空");
        Assert.notNull(maxResults,"limit 不能为空");
        String trimedSql = StringUtils.trim(originalSql);
        Assert.hasLength(trimedSql, "sql 不能为空");

        StringBuffer newSql = new StringBuffer(trimedSql.length() + 100);
        // ROWNUM is assigned as rows are produced, so the inner query keeps rows up to skip+max
        // and exposes them as rownum_ for the outer offset filter; skip 20 and max 10 keep rownum_
        // 21 to 30.
        if (skipResults > 0) {
            newSql.append("select * from ( " )
                  .append("select row_.*, rownum rownum_ from ( ")
                  .append(trimedSql)
                  .append(" ) row_ where rownum <= "+(skipResults+maxResults))
                  .append(") where rownum_ > ")
                  .append(skipResults);
        }else{
            // Without an offset, one wrapper keeps the first maxResults rows.
            newSql.append("select * from ( ").append(trimedSql).append(" ) where rownum <= " + maxResults);
        }
        return newSql.toString();
    }
}
