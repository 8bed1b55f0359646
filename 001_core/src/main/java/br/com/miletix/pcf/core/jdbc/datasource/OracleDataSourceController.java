package br.com.miletix.pcf.core.jdbc.datasource;

import br.com.miletix.pcf.basic.utils.ValidatorUtils;

import com.jolbox.bonecp.BoneCPConfig;
import com.jolbox.bonecp.BoneCPDataSource;

import javax.annotation.PreDestroy;

import org.springframework.stereotype.Controller;
import org.springframework.util.Assert;

/**
 * Faz o gerenciamento do data source utilizando a BoneCP.
 */
@Controller
public class OracleDataSourceController implements DataSourceController {

    /**
     * DataSource Oracle. Padrao para oracle thin, tnsnames.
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
     * Jdbc url alternativa ao uso do tnsnames.
     */
    private String jdbcUrl;

    /**
     * Driver do banco de dados. Oracle tem suas implementacoes especificas, caso ja tenha a library.
     */
    private String driverClass;

    /**
     * Diretorio contendo o path onde o diretorio do tnsnames do banco de dados. Neste caso e o diretorio antecessor ao
     * dir do tnsnames.
     */
    private String directoryTnsnames;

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
        // New values only take effect in the next pool. The current pool is closed and dropped
        // here, and getDataSource builds a fresh one on its next call.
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
        if (ValidatorUtils.notNull(this.dataSource)) {
            // Called by the container on shutdown; only the pool held at that moment is closed.
            this.dataSource.close();
        }
    }

    @Override
    public String getUsername() {
        // Assert.notNull throws IllegalArgumentException, so the pool cannot be built until the
        // credentials are set.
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

    private void setPropertyTnsAdmin() {

        if (ValidatorUtils.notEmpty(getDirectoryTnsnames())) {
            // A JVM-wide property, set before the pool is built so the driver can resolve the
            // alias from the tnsnames file there. It affects every Oracle connection in the JVM.
            System.setProperty("oracle.net.tns_admin", getDirectoryTnsnames());
        }
    }

    @Override
    public String getDriverClass() {
        Assert.notNull(this.driverClass, "DriverClass must not be null");
        return this.driverClass;
    }

    public void setDriverClass(String driverClass) {
        this.driverClass = driverClass;
    }

    public String getDirectoryTnsnames() {
        return this.directoryTnsnames;
    }

    public void setDirectoryTnsnames(String directoryTnsnames) {
        this.directoryTnsnames = directoryTnsnames;
    }

    public String getJdbcUrl() {
        return jdbcUrl;
    }

    /*
     * (non-Javadoc)
     * 
     * @see br.com.miletix.pcf.core.jdbc.datasource.DataSourceController#getDataSource()
     */
    @Override
    public synchronized BoneCPDataSource getDataSource() {
        // Lazy: the pool is created on first request and reused until changeDataConnection drops
        // it.
        if (ValidatorUtils.isNull(this.dataSource)) {
            this.setPropertyTnsAdmin();
            BoneCPConfig config = new BoneCPConfig();
            // A jdbcUrl set explicitly wins; otherwise the alias is used as a thin TNS name. A
            // null alias yields the text "jdbc:oracle:thin:@null".
            config.setJdbcUrl(ValidatorUtils.empty(getJdbcUrl()) ? ("jdbc:oracle:thin:@" + getAlies()) : getJdbcUrl());
            config.setUsername(getUsername());
            config.setPassword(getPassword());

            // Valores padroes para definicao de conexao.
            config.setPartitionCount(2);
            // Two partitions of 1 to 4 connections give 2 open at start and at most 8, growing one
            // at a time.
            config.setMinConnectionsPerPartition(1);
            config.setMaxConnectionsPerPartition(4);
            config.setAcquireIncrement(1);
            config.setConnectionTestStatement("select 1 from dual");
            // Idle connections are tested with the dual query every 60 seconds and dropped after
            // 60 idle seconds.
            config.setIdleConnectionTestPeriodInSeconds(60);
            config.setIdleMaxAgeInSeconds(60);
            this.dataSource = new BoneCPDataSource(config);
            // The driver class is set after the data source is built, and getDriverClass rejects
            // null.
            this.dataSource.setDriverClass(this.getDriverClass());
        }
        return this.dataSource;
    }

    public void setJdbcUrl(String jdbcUrl) {
        this.jdbcUrl = jdbcUrl;
    }

}
