/*
 * Tests the two Oracle controllers against the database named by Db's system properties. A
 * controller gets its DataSource either from an alias with credentials or from a jdbcUrl. Calling
 * changeDataConnection again gives a new DataSource for the new user, and the earlier one then
 * refuses connections. Closing a Spring context closes the bean's DataSource. getDataSource names
 * the first missing setting in its error. Each test learns who is connected by asking the server
 * through user(), so a reachable server and both users must exist.
 */
package br.com.miletix.pcf.core.jdbc.datasource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.com.miletix.pcf.core.jdbc.Db;

import java.sql.SQLException;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

class DataSourceControllerTest {

	private static final String STUB_DRIVER = "oracle.jdbc.OracleDriver";

	/**
	 * Asks the server for user() and keeps the part before '@', so "pcf@localhost" yields "pcf",
	 * which can be compared directly with Db.USER or Db.USER2.
	 */
	private static String user(DataSource dataSource) {
		return new JdbcTemplate(dataSource).queryForObject("select substring_index(user(), '@', 1) from dual", String.class);
	}

	@Test
	void thinByAliasThenAnotherUser() {
		OracleDataSourceController controller = new OracleDataSourceController();
		controller.setDriverClass(STUB_DRIVER);
		controller.setDirectoryTnsnames(System.getProperty("java.io.tmpdir"));
		controller.changeDataConnection(Db.USER, Db.PASSWORD, Db.NAME);
		DataSource first = controller.getDataSource();
		assertEquals(Db.USER, user(first));
		// The TNS directory given to the controller is published as the oracle.net.tns_admin
		// system property, checked here after the first getDataSource call.
		assertEquals(System.getProperty("java.io.tmpdir"), System.getProperty("oracle.net.tns_admin"));

		// Switching to the second user must give a DataSource connected as that user, while the
		// first DataSource now throws SQLException, so the old one is shut rather than left open
		// beside the new one.
		controller.changeDataConnection(Db.USER2, Db.PASSWORD2, Db.NAME);
		assertEquals(Db.USER2, user(controller.getDataSource()));
		assertThrows(SQLException.class, first::getConnection);
	}

	@Test
	void thinByJdbcUrlIsClosedOnShutdown() {
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
		// The controller is registered as a bean built by Db.byUrl, so the check after
		// context.close() shows that the context's shutdown reaches the controller and closes its
		// DataSource.
		context.registerBean(OracleDataSourceController.class, Db::byUrl);
		context.refresh();
		DataSource dataSource = context.getBean(OracleDataSourceController.class).getDataSource();
		assertEquals(Db.USER, user(dataSource));

		context.close();
		assertThrows(SQLException.class, dataSource::getConnection);
	}

	@Test
	void missingSettingsFailWithTheirMessage() {
		OracleDataSourceController controller = new OracleDataSourceController();
		// With only the alias set, each setter moves the failure on to the next missing setting,
		// which pins the check order to username, then password, then driver class.
		controller.setAlies(Db.NAME);
		assertEquals("Username must not be null",
				assertThrows(IllegalArgumentException.class, controller::getDataSource).getMessage());
		controller.setUsername(Db.USER);
		assertEquals("Password must not be null",
				assertThrows(IllegalArgumentException.class, controller::getDataSource).getMessage());
		controller.setPassword(Db.PASSWORD);
		assertEquals("DriverClass must not be null",
				assertThrows(IllegalArgumentException.class, controller::getDataSource).getMessage());
	}

	@Test
	void ociByAlias() {
		// No driver class or TNS directory is set for the OCI controller, yet the same rule holds:
		// a second changeDataConnection replaces the DataSource and closes the first.
		OracleOciDataSourceController controller = new OracleOciDataSourceController();
		controller.changeDataConnection(Db.USER2, Db.PASSWORD2, Db.NAME);
		DataSource first = controller.getDataSource();
		assertEquals(Db.USER2, user(first));

		controller.changeDataConnection(Db.USER, Db.PASSWORD, Db.NAME);
		assertEquals(Db.USER, user(controller.getDataSource()));
		assertThrows(SQLException.class, first::getConnection);
	}
}
