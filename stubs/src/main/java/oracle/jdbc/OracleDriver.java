/*
 * STAND-IN, not Oracle's driver: Oracle's JDBC drivers can't be had on this machine, so this
 * driver answers their URLs with MariaDB. jdbc:oracle:thin:@ALIAS and jdbc:oracle:oci:@ALIAS open
 * the MariaDB database ALIAS on the host and port of the system properties oracle.stub.host and
 * oracle.stub.port (default localhost:3306), with the user and password given, through MariaDB
 * Connector/J.
 */
package oracle.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver {

	private static final String[] PREFIXES = { "jdbc:oracle:thin:@", "jdbc:oracle:oci:@" };

	private final Driver mariadb = new org.mariadb.jdbc.Driver();

	static {
		try {
			DriverManager.registerDriver(new OracleDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		String alias = alias(url);
		if (alias == null) {
			return null;
		}
		String target = "jdbc:mariadb://" + System.getProperty("oracle.stub.host", "localhost") + ":"
				+ System.getProperty("oracle.stub.port", "3306") + "/" + alias;
		return mariadb.connect(target, info);
	}

	private static String alias(String url) {
		for (String prefix : PREFIXES) {
			if (url != null && url.startsWith(prefix)) {
				return url.substring(prefix.length());
			}
		}
		return null;
	}

	@Override
	public boolean acceptsURL(String url) {
		return alias(url) != null;
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
