/*
 * Turns the row that a ResultSet cursor currently points at into a Model, with one entry per
 * column, and is what the extractors in Dao.load and Dao.list call for each row. Each column's key
 * is its label converted to a camel-case property name. Its value type is picked from the JDBC
 * type code, and numeric columns are narrowed further by scale and precision. Every typed reader
 * fetches the value and then passes it through wasNull, so SQL NULL becomes Java null rather than
 * a primitive default like 0 or false. The caller must have moved the cursor with next() before
 * calling createModel.
 */
package br.com.miletix.pcf.core.jdbc;

import br.com.miletix.pcf.basic.models.Model;
import br.com.miletix.pcf.basic.models.Models;
import br.com.miletix.pcf.basic.utils.ValidatorUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.support.JdbcUtils;

/**
 * Package-private: visible only inside br.com.miletix.pcf.core.jdbc.
 */
class DaoUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(DaoUtil.class);

    /**
     * Mapeia o registro retornado para o PCFModel.
     * 
     * @param metaData
     *            resultSetMetaData
     * @param rs
     *            resultSet
     * @return Model mapeado com todos os dados do resultSet
     * @throws java.sql.SQLException
     *             - Fatal
     */
    static Model createModel(ResultSet rs, ResultSetMetaData metaData) throws SQLException {
        Model result = Models.newModel();
        // JDBC column indexes start at 1, so the loop runs from 1 to the column count inclusive,
        // and a query with no columns yields an empty Model.
        for (int columnIndex = 1, columnCount = metaData.getColumnCount(); columnIndex <= columnCount; ++columnIndex) {
            String columnName = JdbcUtils.lookupColumnName(metaData, columnIndex);
            // lookupColumnName prefers the column label, so a SQL alias wins over the table column
            // name, and the conversion turns, for example, CUSTOMER_ID into customerId.
            String propertyName = JdbcUtils.convertUnderscoreNameToPropertyName(columnName);
            int columnType = metaData.getColumnType(columnIndex);
            Object columnValue = null;

            if (columnType == Types.NUMERIC || columnType == Types.DECIMAL || columnType == Types.INTEGER) {
                int scale = metaData.getScale(columnIndex);
                int precision = metaData.getPrecision(columnIndex);

                // Scale 0 means whole numbers, so precision picks the smallest type whose range
                // holds every value: 2 digits reach 99 and fit a Byte, 4 digits reach 9999 under
                // Short's 32767, 9 digits stay under Integer's limit of about 2.1 billion, 18
                // digits stay under Long's, and anything wider becomes a BigInteger. A precision
                // of 0 gives no range, so the value stays a BigDecimal.
                if (scale == 0) {
                    if (precision == 0) {
                        columnValue = getBigDecimal(rs, columnIndex);
                    } else if (precision <= 2) {
                        columnValue = getByte(rs, columnIndex);
                    } else if (precision <= 4) {
                        columnValue = getShort(rs, columnIndex);
                    } else if (precision <= 9) {
                        columnValue = getInt(rs, columnIndex);
                    } else if (precision <= 18) {
                        columnValue = getLong(rs, columnIndex);
                    } else {
                        columnValue = getBigInteger(rs, columnIndex);
                    }
                } else {
                    // Float holds 7 significant digits and Double 15, so wider columns, and those
                    // with no precision reported, keep the exact BigDecimal.
                    if (precision == 0) {
                        columnValue = getBigDecimal(rs, columnIndex);
                    } else if (precision <= 7) {
                        columnValue = getFloat(rs, columnIndex);
                    } else if (precision <= 15) {
                        columnValue = getDouble(rs, columnIndex);
                    } else {
                        columnValue = getBigDecimal(rs, columnIndex);
                    }
                }
            } else if (columnType == Types.CHAR) {
                columnValue = getString(rs, columnIndex);
            } else if (columnType == Types.BOOLEAN) {
                columnValue = getBoolean(rs, columnIndex);
            } else if (columnType == Types.CLOB) {
                columnValue = getString(rs, columnIndex);
            } else if (columnType == Types.TIMESTAMP) {
                columnValue = getTimestamp(rs, columnIndex);
            } else if (columnType == Types.VARCHAR) {
                columnValue = getString(rs, columnIndex);
            } else {
                columnValue = getObject(rs, columnIndex);
                // Any other type code, such as DATE or BLOB, falls through to here and is stored
                // as whatever getObject returns, and this warning is logged once per such column
                // on every row.
                LOGGER.warn("Foi encontrado um tipo de dado ainda desconhecido. Veja: " + metaData.getColumnTypeName(columnIndex) + ".");
            }

            result.add(propertyName, columnValue);
        }
        return result;
    }

    /**
     * @param resultSet
     * @param result
     * @return valor do tipo de dado do banco de dados.
     * @throws SQLException
     *             Exception generica da api.
     */
    private static <T> T wasNull(ResultSet resultSet, T result) throws SQLException {
        // wasNull reports on the column read most recently, so each reader must call it right
        // after its own get and before any other column is read.
        return resultSet.wasNull() ? null : result;
    }

    private static Object getBoolean(ResultSet resultSet, int columnIndex) throws SQLException {
        // getBoolean returns false for SQL NULL, so without the wasNull step a NULL column could
        // not be told apart from a stored false.
        Boolean result = resultSet.getBoolean(columnIndex);
        return wasNull(resultSet, result);
    }

    private static Byte getByte(ResultSet resultSet, int columnIndex) throws SQLException {
        Byte result = resultSet.getByte(columnIndex);
        return wasNull(resultSet, result);
    }

    private static Short getShort(ResultSet resultSet, int columnIndex) throws SQLException {
        Short result = resultSet.getShort(columnIndex);
        return wasNull(resultSet, result);
    }

    private static Integer getInt(ResultSet resultSet, int columnIndex) throws SQLException {
        Integer result = resultSet.getInt(columnIndex);
        return wasNull(resultSet, result);
    }

    private static Long getLong(ResultSet resultSet, int columnIndex) throws SQLException {
        Long result = resultSet.getLong(columnIndex);
        return wasNull(resultSet, result);
    }

    private static BigInteger getBigInteger(ResultSet resultSet, int columnIndex) throws SQLException {
        BigDecimal bigDecimal = resultSet.getBigDecimal(columnIndex);
        // toBigInteger drops any fractional digits, but this reader is only reached for columns
        // reporting scale 0.
        return wasNull(resultSet, (ValidatorUtils.notNull(bigDecimal) ? bigDecimal.toBigInteger() : null));
    }

    private static Float getFloat(ResultSet resultSet, int columnIndex) throws SQLException {
        Float result = resultSet.getFloat(columnIndex);
        return wasNull(resultSet, result);
    }

    private static Double getDouble(ResultSet resultSet, int columnIndex) throws SQLException {
        Double result = resultSet.getDouble(columnIndex);
        return wasNull(resultSet, result);
    }

    private static BigDecimal getBigDecimal(ResultSet resultSet, int columnIndex) throws SQLException {
        BigDecimal result = resultSet.getBigDecimal(columnIndex);
        return wasNull(resultSet, result);
    }

    private static String getString(ResultSet resultSet, int columnIndex) throws SQLException {
        String result = resultSet.getString(columnIndex);
        return wasNull(resultSet, result);
    }

    private static Timestamp getTimestamp(ResultSet resultSet, int columnIndex) throws SQLException {
        Timestamp result = resultSet.getTimestamp(columnIndex);
        return wasNull(resultSet, result);
    }

    private static Object getObject(ResultSet resultSet, int columnIndex) throws SQLException {
        Object result = resultSet.getObject(columnIndex);
        return wasNull(resultSet, result);
    }

}
