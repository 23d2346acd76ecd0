/*
 * Generic iBATIS data access built on Spring's SqlMapClientDaoSupport, running every statement
 * through the superclass's SqlMapClientTemplate. Most calls build the statement id from the
 * entity's simple class name plus a fixed suffix, such as User.get. The client comes from the
 * mySqlMapClient resource and must be set before any query runs. Paged queries first run a count
 * statement and then a page statement, with startIndex and endIndex put into the parameter map.
 * The many-to-many helpers run a delete for the key and then insert one row per new id.
 */
package com.ralbelix.frame.ibatis;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.ralbelix.commons.Page;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.orm.ibatis.SqlMapClientTemplate;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;
import org.springframework.util.Assert;

@SuppressWarnings("deprecation")
/**
 * 提供通用的 CRUD,GET 功能
 * <br />
 * ibatis statementId 由实体类的简单类名加后缀构成
 *
 */
@Deprecated
public class IbatisGenericDao extends SqlMapClientDaoSupport{
	public static final String POSTFIX_INSERT = "insert";//单个入库
	public static final String POSTFIX_UPDATE = "update";//根据ID修改单个
	public static final String POSTFIX_DELETE = "delete";//根据ID删除单个
	public static final String POSTFIX_SELECT = "get";//根据ID查询单个,ID为Param
	public static final String POSTFIX_GETALL = "find";//查询全部,Param多个查询条件可空
	/**
	 * Suffix of the statement that pagedQuery expects to return the row count as an Integer.
	 */
	public static final String POSTFIX_COUNT = "count";
	/**
	 * Suffix of the statement that pagedQuery runs to fetch the rows of one page.
	 */
	public static final String POSTFIX_QUERY = "query";
	@SuppressWarnings("rawtypes")
	public SqlMapClient getMySqlMapClient(){
		return super.getSqlMapClient();
	}
	/**
	 * Injects the bean named mySqlMapClient and passes it to the superclass, which builds the
	 * template that every other method uses.
	 */
	@SuppressWarnings("rawtypes")
	@Resource(name="mySqlMapClient")
	public void setMySqlMapClient(SqlMapClient mySqlMapClient){
		super.setSqlMapClient(mySqlMapClient);
	}
	/**
	 * 根据 id 获取实例
	 */
	@SuppressWarnings("unchecked")
	public <T> T get(Class<T> entityClass, Serializable id){
		return (T) getSqlMapClientTemplate().queryForObject(getStatementId(entityClass, POSTFIX_SELECT), id);
	}
	/**
	 * 保存实例, 根据 ibatis xml map 文件返回自定义数据库主键
	 * @param obj 实体实例
	 * @return ibatis insert 的返回值
	 */
	@SuppressWarnings("unchecked")
	public <T> T insert(Object obj){
		// The cast to T is unchecked, so T must match the type that the insert mapping returns.
		return (T) getSqlMapClientTemplate().insert(getStatementId(obj.getClass(), POSTFIX_INSERT), obj);
	}
	/**
	 * 更新实例
	 * @param obj 实体实例
	 */
	public void update(Object obj){
		getSqlMapClientTemplate().update(getStatementId(obj.getClass(), POSTFIX_UPDATE), obj);
	}
	/**
	 * 删除实例
	 * @param entityClass
	 * @param id
	 */
	public <T> void delete(Class<T> entityClass,Serializable id){
		getSqlMapClientTemplate().delete(getStatementId(entityClass, POSTFIX_DELETE),id);
	}
	/**
	 * 根据 parameters 条件查询数据列表
	 * @param parameters QBC 条件.正常情况下,为1个Object
	 * @return 符合条件的实例列表
	 */
	public <T> List<T> queryForList(Class<T> entityClass, Object parameters){
		// With null parameters, the statement runs with no parameter object rather than being
		// passed null.
		if(parameters == null)
			return getSqlMapClientTemplate().queryForList(getStatementId(entityClass, POSTFIX_GETALL));
		else{
			return getSqlMapClientTemplate().queryForList(getStatementId(entityClass, POSTFIX_GETALL), parameters);
		}
	}
	/**
	 * 无条件查询数据列表
	 * @return 全部实例列表
	 */
	public <T> List<T> queryForList(Class<T> entityClass){
		return getSqlMapClientTemplate().queryForList(getStatementId(entityClass, POSTFIX_GETALL));
	}
	/**
	 * 根据 statementId 查询返回对象
	 * @param statementId StatementId
	 * @param parameters 
	 */
	@SuppressWarnings("unchecked")
	public <T> T queryForObject(String statementId, Object parameters){
		return (T) getSqlMapClientTemplate().queryForObject(statementId, parameters);
	}
	/**
	 * 根据 statementId 获取实例
	 */
	@SuppressWarnings("unchecked")
	public <T> T queryForObject(Class<T> entityClass, String statementId, Object parameters){
		return (T) getSqlMapClientTemplate().queryForObject(getStatementId(entityClass, statementId), parameters);
	}
	/**
	 * 根据 statementId 获取实例
	 */
	@SuppressWarnings("unchecked")
	public <T> T queryForObject(Class<T> entityClass, Object parameters){
		// Runs the same find statement as queryForList, but returns a single object.
		return (T) getSqlMapClientTemplate().queryForObject(getStatementId(entityClass, POSTFIX_GETALL), parameters);
	}
	/**
	 * 不支持, 总是抛出 UnsupportedOperationException
	 */
	public Page queryPager(String queryStr, Object parameter) {
		throw new UnsupportedOperationException("");
	}
	/**
	 * 已经被弃用
	 */
	@SuppressWarnings("unchecked")
	public Page queryPager(String queryId, Object parameter,Page pager) {
		throw new UnsupportedOperationException("已经被弃用");
	}
	/**
	 * 分页查询
	 * @param entityClass
	 * @param parameterObject
	 * @param start
	 * @param limit
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Page pagedQuery(Class entityClass, Map parameterObject,
			int start, int limit) {
		Assert.isTrue(start >= 0, "pageNo should start from 0");
		// Runs Entity.count; a null result fails the assertion below instead of being treated as
		// zero.
		Integer totalCount = (Integer) getSqlMapClientTemplate().queryForObject(getStatementId(entityClass, POSTFIX_COUNT), parameterObject);
		Assert.notNull(totalCount, "totalCount Error");
		// Zero rows returns an empty Page without running the page statement.
		if (totalCount == 0)
			return new Page();
		List list = null;
		int startIndex = 0;
		int totalPageCount = 0;
		if (limit > 0) {
			// Ceiling division: 45 rows at 20 a page gives 2 pages plus 1 for the remainder, so 3.
			totalPageCount = totalCount / limit;
			totalPageCount += (totalCount % limit > 0 ? 1 : 0);
			// start 超出总数时取最后一页
			startIndex = totalCount > start ? start : (totalPageCount - 1) * limit;
			// A null map is replaced so the paging keys can be added; a map the caller passed is
			// changed in place and keeps startIndex and endIndex afterwards.
			if (parameterObject == null) {
				parameterObject = new HashMap();
			}
			parameterObject.put("startIndex", startIndex);
			// endIndex holds the page size, limit, not the index of the last row.
			parameterObject.put("endIndex", limit);
			list = getSqlMapClientTemplate().queryForList(getStatementId(entityClass, POSTFIX_QUERY), parameterObject);
			
		} else {
			// When limit is 0 or less, the page statement gets the caller's map unchanged, which
			// may be null, and startIndex stays 0.
			list = getSqlMapClientTemplate().queryForList(getStatementId(entityClass, POSTFIX_QUERY), parameterObject);
		}
		return new Page(totalCount, startIndex, limit, list);
	}
	/**
	 * 单/多表分页查询
	 * @param entityClass
	 * @param parameterObject
	 * @param start
	 * @param limit
	 * @param countSqlId
	 * @param pageQuerySqlId
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Page pagedQuery(Class entityClass, Map parameterObject,
			int start, int limit, String countSqlId, String pageQuerySqlId) {
		Assert.isTrue(start >= 0, "pageNo should start from 0");
		// Same steps as the other pagedQuery, but the count and page suffixes come from the
		// caller, so one entity can page over several pairs of statements.
		Integer totalCount = (Integer) getSqlMapClientTemplate().queryForObject(getStatementId(entityClass, countSqlId), parameterObject);
		Assert.notNull(totalCount, "totalCount Error");
		if (totalCount == 0)
			return new Page();
		List list = null;
		int startIndex = 0;
		int totalPageCount = 0;
		if (limit > 0) {
			totalPageCount = totalCount / limit;
			totalPageCount += (totalCount % limit > 0 ? 1 : 0);
			// A start at or past the total goes to the last page: at 45 rows with 20 a page, start
			// 44 stays 44, while start 45 or 50 becomes 40.
			startIndex = totalCount > start ? start : (totalPageCount - 1) * limit;
			if (parameterObject == null) {
				parameterObject = new HashMap();
			}
			parameterObject.put("startIndex", startIndex);
			parameterObject.put("endIndex", limit);
			list = getSqlMapClientTemplate().queryForList(getStatementId(entityClass, pageQuerySqlId), parameterObject);
		} else {
			list = getSqlMapClientTemplate().queryForList(getStatementId(entityClass, pageQuerySqlId), parameterObject);
		}
		return new Page(totalCount, startIndex, limit, list);
	}
	/**
	 * 根据类型和 SQL id 获取语句id
	 * @param entityClass entity 类型
	 * @param suffix id 后缀
	 */
	public static String getStatementId(Class entityClass, String suffix){
		// For a class named User and the suffix get this gives User.get; the package name is
		// dropped, so classes that share a simple name resolve to the same ids.
		return entityClass.getSimpleName()+"."+suffix;
	}
	/**
	 * Fills params for one link row from the owning key and one new id; one map is reused for
	 * every insert, so each call must set every key its insert reads.
	 */
	protected static interface RelationBuilder{
		void buildParameter(Map<String, Object> params, Object key, Object newId);
	}
	/**
	 * Runs deleteStatementId once with key, then runs statementId once for each element of newIds.
	 */
	public void updateManyManyRelation(String deleteStatementId, String statementId, Object key, List newIds, RelationBuilder builder){
		SqlMapClientTemplate template = getSqlMapClientTemplate();
		template.delete(deleteStatementId, key);
		// Null or empty newIds returns after the delete alone, with nothing inserted.
		if(newIds == null || newIds.size() == 0)
			return;
		// One map is shared across the loop; builder refills it before each insert.
		Map<String, Object> params = new HashMap<String, Object>();
		for (Object newId : newIds) {
			builder.buildParameter(params, key, newId);
			template.insert(statementId, params);
		}
	}
	/**
	 * Array form of the list overload, with the same delete-then-insert steps.
	 */
	public void updateManyManyRelation(String deleteStatementId, String statementId, Object key, Object[] newIds, RelationBuilder builder){
		SqlMapClientTemplate template = getSqlMapClientTemplate();
		template.delete(deleteStatementId, key);
		if(newIds == null || newIds.length == 0)
			return;
		Map<String, Object> params = new HashMap<String, Object>();
		for (Object newId : newIds) {
			builder.buildParameter(params, key, newId);
			template.insert(statementId, params);
		}
	}
}
