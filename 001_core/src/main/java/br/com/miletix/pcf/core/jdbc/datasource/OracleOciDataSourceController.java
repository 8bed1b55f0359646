package br.com.miletix.pcf.core.jdbc.datasource;

import br.com.miletix.pcf.basic.utils.ValidatorUtils;

import com.jolbox.bonecp.BoneCPConfig;
import com.jolbox.bonecp.BoneCPDataSource;

import javax.annotation.PreDestroy;

import org.springframework.util.Assert;

/**
 * Faz o gereciamento do data source utilizando a BoneCP.
 */
public class OracleOciDataSourceController implements DataSourceController {

    /**
     * DataSource Oracle. Padrao para oracle oci.
     */
    private BoneCPDataSource dataSource;

    /**
     * Nome do usuario de conexao com o banco.
     */
    private String username;

    /**
     * Password do usuario de conexao com o banco.
     */
    private String password;

    /**
     * Alias do banco de dados.
     */
    private String alies;

    /**
     * Altera os dados de conexao ao banco de dados. Se ja estiver sendo utilizado algum o mesmo nao sera alterado. E
     * aconselhado que a funcao seja chamada no inicio da execucao com log, ou seja, tela de login.
     * 
     * @param username
     *            Nome do usuario da conexao.
     * @param password
     *            Senha de acesso a conexao.
     * @param alies
     *            alies do banco de dados.
     */
    public void changeDataConnection(String username, String password, String alies) {
        // As in the thin controller, the new values apply only to the pool built by the next
        // getDataSource call.
        this.setUsername(username);
        this.setPassword(password);
        this.setAlies(alies);

        // Altera o acesso do banco de dados, porem se o mesmo estiver sendo usado
        // Ele nao altera tal informacao. Isto evita que a mesma usk seja quebrada em
        // qualquer processo.
        if (ValidatorUtils.notNull(this.dataSource)) {
            this.dataSource.close();
            this.dataSource = null;
        }
    }

    /**
     * Finaliza toda a instancia de forma a nao correr o risco de orfao em memoria.
     */
    @PreDestroy
    private void close() {
        // Closes only the pool currently held; the container calls it on shutdown.
        if (ValidatorUtils.notNull(this.dataSource)) {
            this.dataSource.close();
        }
    }

    @Override
    public String getUsername() {
        // Assert throws IllegalArgumentException when unset, so the pool cannot be built before
        // setUsername or changeDataConnection.
        Assert.notNull(this.username, "Username must not be null");
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String getPassword() {
        Assert.notNull(this.password, "Password must not be null");
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAlies() {
        return this.alies;
    }

    public void setAlies(String alies) {
        this.alies = alies;
    }

    @Override
    public String getDriverClass() {
        // Always null here, never a driver class name.
        return null;
    }

    public void setDriverClass(String driverClass) {
        // O driver nao e utilizado na conexao OCI.
    }

    /*
     * (non-Javadoc)
     * 
     * @see br.com.miletix.pcf.core.jdbc.datasource.DataSourceController#getDataSource()
     */
    @Override
    public synchronized BoneCPDataSource getDataSource() {
        // Lazy and reused until changeDataConnection drops it. Unlike the thin controller, there
        // is no jdbcUrl override and no tns_admin property.
        if (ValidatorUtils.isNull(this.dataSource)) {
            BoneCPConfig config = new BoneCPConfig();
            // A null alias becomes "jdbc:oracle:oci:@null".
            config.setJdbcUrl("jdbc:oracle:oci:@" + getAlies());
            config.setUsername(getUsername());
            config.setPassword(getPassword());

            // Valores padroes para definicao de conexao.
            config.setPartitionCount(2);
            // Same pool shape as the thin controller: 2 to 8 connections in two partitions.
            config.setMinConnectionsPerPartition(1);
            config.setMaxConnectionsPerPartition(4);
            config.setAcquireIncrement(1);
            config.setConnectionTestStatement("select 1 from dual");
            config.setIdleConnectionTestPeriodInSeconds(60);
            config.setIdleMaxAgeInSeconds(60);
            // No driver class is set on this data source.
            this.dataSource = new BoneCPDataSource(config);
        }
        return this.dataSource;
    }
}
