/*
 * Runs the generic iBATIS DAO against in-memory H2 databases: item create, read, update and
 * delete, list and single-object queries by class or statement name, paged queries with their
 * totals, many-to-many replacement, and the page SQL built by the MySQL and Oracle dialects.
 * Before each test the shared database is wiped and rebuilt, and an SQL map client built from the
 * classpath config is handed to the DAO before the DAO's own afterPropertiesSet. The dialect test
 * instead fills a separate H2 database for each compatibility mode and runs each built statement
 * there.
 */
package com.ralbelix.frame.ibatis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralbelix.commons.Page;
import com.ralbelix.frame.ibatis.dialect.Dialect;
import com.ralbelix.frame.ibatis.dialect.DialectFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.ibatis.SqlMapClientFactoryBean;

import com.ibatis.sqlmap.client.SqlMapClient;

@SuppressWarnings("deprecation")
public class IbatisGenericDaoTest {

	/** The application's entity, mapped in ibatis/Item.xml. */
	public static class Item {
		private Long id;
		private String name;

		public Item() {
		}

		Item(long id, String name) {
			this.id = id;
			this.name = name;
		}

		public Long getId() {
			return id;
		}

		public void setId(Long id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Prints id:name, the form every list assertion compares against.
		 */
		@Override
		public String toString() {
			return id + ":" + name;
		}
	}

	/**
	 * Rebuilt for each test in createDatabase.
	 */
	private IbatisGenericDao dao;

	/**
	 * Direct JDBC access to the same database, used for setup and for deleting rows behind the
	 * DAO's back.
	 */
	private JdbcTemplate jdbc;

	private static DriverManagerDataSource dataSource(String name, String mode) {
		// DB_CLOSE_DELAY=-1 keeps the named in-memory database alive, so the DAO and the JDBC
		// template see the same tables; MODE picks H2's compatibility mode.
		return new DriverManagerDataSource("jdbc:h2:mem:" + name + ";MODE=" + mode + ";DB_CLOSE_DELAY=-1", "sa", "");
	}

	@Before
	public void createDatabase() throws Exception {
		DriverManagerDataSource dataSource = dataSource("ibatis", "REGULAR");
		jdbc = new JdbcTemplate(dataSource);
		// The database outlives each test, so everything is dropped first and the tables are made
		// again.
		jdbc.execute("drop all objects");
		jdbc.execute("create table item (id bigint primary key, name varchar(20))");
		jdbc.execute("create table item_tag (item_id bigint, tag varchar(20))");
		SqlMapClientFactoryBean factory = new SqlMapClientFactoryBean();
		factory.setConfigLocation(new ClassPathResource("ibatis/sql-map-config.xml"));
		factory.setDataSource(dataSource);
		// afterPropertiesSet builds the client, which must happen before getObject hands it out;
		// the DAO is initialized only after its client is set.
		factory.afterPropertiesSet();
		dao = new IbatisGenericDao();
		dao.setMySqlMapClient((SqlMapClient) factory.getObject());
		dao.afterPropertiesSet();
	}

	/**
	 * Inserts items 1 to count, named item1, item2 and so on.
	 */
	private void insertItems(int count) {
		for (long id = 1; id <= count; id++) {
			dao.insert(new Item(id, "item" + id));
		}
	}

	@Test
	public void crudAndQueries() {
		insertItems(3);
		assertEquals("2:item2", dao.get(Item.class, 2L).toString());
		Item changed = new Item(2, "changed");
		dao.update(changed);
		assertEquals("changed", dao.get(Item.class, 2L).getName());
		dao.delete(Item.class, 3L);
		assertNull(dao.get(Item.class, 3L));
		assertEquals("[1:item1, 2:changed]", dao.queryForList(Item.class).toString());
		// A null parameter map lists everything, the same as the call without one.
		assertEquals("[1:item1, 2:changed]", dao.queryForList(Item.class, null).toString());
		Map<String, Object> byName = new HashMap<String, Object>();
		byName.put("name", "item1");
		assertEquals("[1:item1]", dao.queryForList(Item.class, byName).toString());
		assertEquals("1:item1", dao.queryForObject(Item.class, byName).toString());
		// Naming the statement as byName relative to Item, or by its full id Item.byName, reaches
		// the same row.
		assertEquals("2:changed", dao.queryForObject(Item.class, "byName", "changed").toString());
		assertEquals("2:changed", dao.queryForObject("Item.byName", "changed").toString());
	}

	@Test
	public void pagedQueryReportsTotalOffsetAndRows() {
		insertItems(45);
		// 45 rows read at offset 10 with 10 per page give total 45, page 2 of 5 and rows 11 to 20.
		Page<?> page = dao.pagedQuery(Item.class, null, 10, 10);
		assertEquals(45, page.getTotal());
		assertEquals(Integer.valueOf(10), page.getOffset());
		assertEquals(2, page.getCurrentPage());
		assertEquals(5, page.getPageCount());
		assertEquals("[11:item11, 12:item12, 13:item13, 14:item14, 15:item15, 16:item16, 17:item17, 18:item18, 19:item19, 20:item20]",
				page.getResult().toString());
		// An offset of 50 lies past the 45 rows, so the page is pulled back to the last page's
		// start at 40, which holds the last 5 rows.
		Page<?> last = dao.pagedQuery(Item.class, new HashMap<String, Object>(), 50, 10);
		assertEquals(Integer.valueOf(40), last.getOffset());
		assertEquals(5, last.getResult().size());

		// With the custom count and query statements, the even ids 2 to 44 number 22, and offset
		// 20 with 5 per page leaves only the 21st and 22nd of them, 42 and 44.
		Page<?> even = dao.pagedQuery(Item.class, null, 20, 5, "countEven", "queryEven");
		assertEquals(22, even.getTotal());
		assertEquals("[42:item42, 44:item44]", even.getResult().toString());
		// With the rows deleted through JDBC, the total on the empty table is 0.
		jdbc.execute("delete from item");
		assertEquals(0, dao.pagedQuery(Item.class, null, 0, 10).getTotal());
	}

	@Test
	public void manyToManyRelationsAreReplaced() {
		// Fills the parameters for each inserted row: the key becomes itemId and each new id
		// becomes the tag.
		IbatisGenericDao.RelationBuilder builder = new IbatisGenericDao.RelationBuilder() {
			public void buildParameter(Map<String, Object> params, Object key, Object newId) {
				params.put("itemId", key);
				params.put("tag", newId);
			}
		};
		dao.updateManyManyRelation("Item.deleteTags", "Item.insertTag", 1L, Arrays.asList("a", "b"), builder);
		// The second call deletes a and b before inserting c and d, so relations are replaced
		// rather than added; an array works like a list.
		dao.updateManyManyRelation("Item.deleteTags", "Item.insertTag", 1L, new Object[] { "c", "d" }, builder);
		assertEquals("[c, d]", dao.getSqlMapClientTemplate().queryForList("Item.tags", 1L).toString());
		// An empty list only deletes, leaving item 1 with no tags.
		dao.updateManyManyRelation("Item.deleteTags", "Item.insertTag", 1L, new ArrayList<Object>(), builder);
		assertEquals("[]", dao.getSqlMapClientTemplate().queryForList("Item.tags", 1L).toString());
	}

	/**
	 * Creates a database for the mode, fills it with ids 1 to 25 and runs the given SQL, reading
	 * one Long per row.
	 */
	private static List<Long> ids(String mode, String sql) {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource("dialect" + mode, mode));
		jdbc.execute("drop all objects");
		jdbc.execute("create table item (id bigint primary key)");
		for (long id = 1; id <= 25; id++) {
			jdbc.update("insert into item (id) values (?)", id);
		}
		return jdbc.queryForList(sql, Long.class);
	}

	@Test
	public void dialectsBuildPageSqlThatTheirDatabasesRun() {
		Dialect mysql = DialectFactory.getDialect("MySQL");
		Dialect oracle = DialectFactory.getDialect("Oracle");
		// No dialect is known under the name H2, so getDialect returns null.
		assertNull(DialectFactory.getDialect("H2"));
		String sql = "select id from item order by id";
		// Offset 20 with limit 10 over 25 rows gives the last 5; offset 0 with limit 3 gives the
		// first 3.
		assertEquals("[21, 22, 23, 24, 25]", ids("MySQL", mysql.buildPageSql(sql, 20, 10)).toString());
		assertEquals("[1, 2, 3]", ids("MySQL", mysql.buildPageSql(sql, 0, 3)).toString());
		// The offset-10 Oracle statement is wrapped in an outer select of id alone, so the
		// one-column read gets just the ids 11 to 13.
		assertEquals("[11, 12, 13]", ids("Oracle", "select id from (" + oracle.buildPageSql(sql, 10, 3) + ")").toString());
		assertEquals("[1, 2]", ids("Oracle", oracle.buildPageSql(sql, 0, 2)).toString());
	}
}
