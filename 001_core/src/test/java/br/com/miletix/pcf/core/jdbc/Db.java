package br.com.miletix.pcf.core.jdbc;

import br.com.miletix.pcf.core.jdbc.datasource.OracleDataSourceController;

/**
 * Settings of the test database (system properties, defaults on this machine).
 */
public final class Db {
	public static final String HOST = System.getProperty("db.host", "localhost");
	public static final String PORT = System.getProperty("db.port", "3306");
	public static final String NAME = System.getProperty("db.name", "pcf");
	public static final String USER = System.getProperty("db.user", "pcf");
	public static final String PASSWORD = System.getProperty("db.password", "pcf");
	public static final String USER2 = System.getProperty("db.user2", "pcf2");
	public static final String PASSWORD2 = System.getProperty("db.password2", "pcf2");

	static {
		// The Oracle driver stand-in opens the alias on this host.
		System.setProperty("oracle.stub.host", HOST);
		System.setProperty("oracle.stub.port", PORT);
	}

	private Db() {
	}

	/** A thin controller by jdbcUrl on MariaDB with Connector/J's driver. */
	public static OracleDataSourceController byUrl() {
		OracleDataSourceController controller = new OracleDataSourceController();
		controller.setJdbcUrl("jdbc:mariadb://" + HOST + ":" + PORT + "/" + NAME);
		controller.setDriverClass("org.mariadb.jdbc.Driver");
		controller.setUsername(USER);
		controller.setPassword(PASSWORD);
		return controller;
	}
}
