/*
 * Integration tests for the DAO layer through PessoaDao, run against a database from Db.byUrl. One
 * shared dao and a pessoa table with three rows serve most tests, and a separate dao and pool are
 * used for the connection-return test. The tests check column-to-key naming and value types,
 * one-row and many-row loads, SQL branches driven by model values, updates, inserts and deletes,
 * error mapping and a stored procedure's out values.
 */
package br.com.miletix.pcf.core.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.miletix.pcf.basic.exception.PCFException;
import br.com.miletix.pcf.basic.models.ListModel;
import br.com.miletix.pcf.basic.models.Model;
import br.com.miletix.pcf.basic.models.ModelError;
import br.com.miletix.pcf.basic.models.Models;
import br.com.miletix.pcf.core.jdbc.datasource.OracleDataSourceController;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

class DaoTest {

	private static OracleDataSourceController controller;
	private static PessoaDao dao = new PessoaDao();

	@BeforeAll
	static void createTable() {
		controller = Db.byUrl();
		dao.setDataSourceController(controller);
		JdbcTemplate jdbc = new JdbcTemplate(controller.getDataSource());
		jdbc.execute("drop table if exists pessoa");
		// Snake-case column names, so the load test can check that they come back as camelCase
		// keys.
		jdbc.execute("create table pessoa (id int primary key, nome_completo varchar(60), salario decimal(10,2),"
				+ " total_geral decimal(20,0), criado_em timestamp null, apelido varchar(20))");
		// Ana fills every column but apelido, Bruno fills only apelido, and Carla has a large
		// salary, so each case below has one row to look at.
		jdbc.execute("insert into pessoa values (1, 'Ana Souza', 1500.50, 12345678901234567890, '2020-01-02 03:04:05', null),"
				+ " (2, 'Bruno Lima', null, null, null, 'bl'), (3, 'Carla Dias', 12345678.91, 1, null, null)");
		jdbc.execute("drop procedure if exists soma");
		// Adds the two inputs into its out parameter total, so 2 and 3 give 5.
		jdbc.execute("create procedure soma(in a int, in b int, out total int) begin set total = a + b; end");
	}

	@AfterAll
	static void dropTable() {
		new JdbcTemplate(controller.getDataSource()).execute("drop table pessoa");
	}

	private static Model id(int id) {
		return Models.newModel().add("id", id);
	}

	@Test
	void loadMapsColumnsToCamelCaseKeys() {
		Model ana = dao.load("pessoa.sql", id(1));
		// Read through Number because the exact integer type comes from the driver.
		assertEquals(1, ((Number) ana.get("id")).intValue());
		assertEquals("Ana Souza", ana.get("nomeCompleto"));
		// The decimal 1500.50 comes back as the Double 1500.5.
		assertEquals(1500.5, ana.get("salario"));
		// 12345678901234567890 is larger than Long.MAX_VALUE (9223372036854775807), so it is
		// expected as a BigInteger.
		assertEquals(new java.math.BigInteger("12345678901234567890"), ana.get("totalGeral"));
		assertEquals(Timestamp.valueOf("2020-01-02 03:04:05"), ana.get("criadoEm"));
		// A null column still appears as a key, with a null value.
		assertTrue(ana.containsKey("apelido"));
		assertNull(ana.get("apelido"));
		Model bruno = dao.load("pessoa.sql", id(2));
		assertNull(bruno.get("salario"));
		assertNull(bruno.get("totalGeral"));
		assertNull(bruno.get("criadoEm"));
	}

	@Test
	void loadOfNoneOrTwoRows() {
		// No matching row gives null; a query that returns all three rows raises MORE_RECORDS.
		assertNull(dao.load("pessoa.sql", id(99)));
		assertEquals(ModelError.MORE_RECORDS,
				assertThrows(PCFException.class, () -> dao.load("todas.sql")).getModelError());
	}

	@Test
	void listBranchesOnModelValues() {
		// A null name, empty id and field lists and ascending order apply no filters, so all rows
		// come back.
		Model filtro = Models.newModel().add("nome", null).add("ids", Collections.emptyList())
				.add("campos", Collections.emptyList()).add("ordem", "asc");
		assertEquals(Arrays.asList(1, 2, 3), ids(dao.list("pessoas.sql", filtro)));
		assertEquals(3, dao.list("todas.sql").size());

		// Keys are overwritten on the same model, so the filter now picks ids 1 and 3, sorts them
		// descending and adds the salario column.
		filtro.add("ids", Arrays.asList(1, 3)).add("ordem", "desc").add("campos", Arrays.asList("salario"));
		ListModel lista = dao.list("pessoas.sql", filtro);
		assertEquals(Arrays.asList(3, 1), ids(lista));
		assertEquals(12345678.91, lista.get(0).get("salario"));

		// With a name filter and no extra fields, the row carries no salario key at all.
		filtro.add("nome", "Ana Souza").add("campos", Collections.emptyList());
		lista = dao.list("pessoas.sql", filtro);
		assertEquals(Arrays.asList(1), ids(lista));
		assertFalse(lista.get(0).containsKey("salario"));
		// A name that matches nothing gives an empty list, not null.
		assertTrue(dao.list("pessoas.sql", filtro.add("nome", "Ninguem")).isEmpty());
	}

	private static List<Integer> ids(ListModel list) {
		return list.stream().map(m -> ((Number) m.get("id")).intValue()).collect(java.util.stream.Collectors.toList());
	}

	@Test
	void updateAndExecute() {
		// update returns true when a row changed and false when none matched, as id 99 shows.
		assertTrue(dao.update("apelido.sql", id(3).add("apelido", "cd")));
		assertEquals("cd", dao.load("pessoa.sql", id(3)).get("apelido"));
		assertFalse(dao.update("apelido.sql", id(99).add("apelido", "x")));
		Model nova = id(4).add("nome", "Davi Reis");
		assertTrue(dao.update("insere.sql", nova));
		// Inserting the same id twice is mapped to DATABASE_DUPLICATE_KEY.
		assertEquals(ModelError.DATABASE_DUPLICATE_KEY,
				assertThrows(PCFException.class, () -> dao.update("insere.sql", nova)).getModelError());

		// execute returns false for this delete, yet the next load finds no row, so the flag does
		// not tell whether rows changed.
		assertFalse(dao.execute("apaga.sql", id(4)));
		assertNull(dao.load("pessoa.sql", id(4)));
		// A missing SQL file is reported as SQL_GENERIC.
		assertEquals(ModelError.SQL_GENERIC,
				assertThrows(PCFException.class, () -> dao.execute("naoExiste.sql", id(4))).getModelError());
	}

	@Test
	void getAutocommitGivesItsConnectionBack() {
		// Its own dao and pool, so closing the pool afterwards leaves the shared dao untouched.
		PessoaDao outro = new PessoaDao();
		OracleDataSourceController pool = Db.byUrl();
		outro.setDataSourceController(pool);
		try {
			// More calls than the pool's eight connections.
			assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
				// Nine calls against eight connections: if a call kept its connection, the ninth
				// would wait and the timeout would fail the test.
				for (int i = 0; i < 9; i++) {
					assertTrue(outro.getAutocommit(true));
				}
			});
		} finally {
			// Closed in finally so the pool is released even when the timeout fires.
			pool.getDataSource().close();
		}
	}

	@Test
	void procedureReturnsOutValues() {
		Model out = dao.executeProcedure(Db.NAME + ".soma", Models.newModel().add("a", 2).add("b", 3));
		// 2 plus 3 comes back in the out value total.
		assertEquals(5, ((Number) out.get("total")).intValue());
		assertEquals(ModelError.PROCEDURE_ERROR, assertThrows(PCFException.class,
				() -> dao.executeProcedure(Db.NAME + ".naoExiste", Models.newModel())).getModelError());
	}
}
