package br.com.miletix.pcf.core.jdbc.datasource;

import javax.sql.DataSource;

/**
 * Responsavel por manter e retornar o dataSource.
 */
public interface DataSourceController {

    /**
     * Retorna o data source.
     * 
     * @return DataSource dataSource.
     */
    DataSource getDataSource();

    /**
     * Retorna o nome de usuario da base de dados.
     * 
     * @return String contendo o username
     */
    String getUsername();

    /**
     * Retorna a senha de acesso ao banco.
     * 
     * @return String contendo o password.
     */
    String getPassword();

    /**
     * Devolve a classe do driver responsavel pela conexao com o banco de dados.
     * 
     * @return String contendo a classe do driver.
     */
    String getDriverClass();

}
