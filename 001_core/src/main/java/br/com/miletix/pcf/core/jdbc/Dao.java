package br.com.miletix.pcf.core.jdbc;

import br.com.miletix.pcf.basic.exception.PCFException;
import br.com.miletix.pcf.basic.models.ListModel;
import br.com.miletix.pcf.basic.models.Model;
import br.com.miletix.pcf.basic.models.ModelError;
import br.com.miletix.pcf.basic.models.Models;
import br.com.miletix.pcf.core.freemarker.FreemarkerTemplate;
import br.com.miletix.pcf.core.jdbc.datasource.DataSourceController;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.PreparedStatementCallback;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcCall;

/**
 * Implementa queries basicas para todos os DAOS. O foco desta Classe e evitar o copy paste dos processos de
 * listagem e carregamento de dados
 */
public class Dao {

    /**
     * A controladora do banco de dados que ira manter o dataSource durante a execucao do sistema.
     */
    @Autowired
    private DataSourceController dataSourceController;

    /**
     * Carrega um registro pela sua classe. Isto garante que nao exceda um registro do banco.
     * 
     * @param sqlFile
     *            Arquivo freeMark que tem o codigo sql que devera ser executado.
     * @param model
     *            Mapa que ira conter todos os paramentros para a interpolacao do sql.
     * @return Model Carregado com o registro do banco de dados.
     */
    protected Model load(String sqlFile, Model model) {
        // Rows are read by this extractor so the size check happens here. Zero rows return null,
        // one row returns its Model, and a second row aborts with MORE_RECORDS. At most two rows
        // are fetched, however many the query would produce. The model serves twice: as FreeMarker
        // data for the SQL text and as the map of named parameters.
        return getJdbcTemplate().query(getSql(sqlFile, model), model, new ResultSetExtractor<Model>() {
            @Override
            public Model extractData(ResultSet rs) throws PCFException {
                Model retorno = null;
                try {
                    if (rs.next()) {
                        retorno = DaoUtil.createModel(rs, rs.getMetaData());
                        if (rs.next()) {
                            // Mais de um registro: convertido abaixo em MORE_RECORDS.
                            throw new IncorrectResultSizeDataAccessException(1);
                        }
                    }
                } catch (IncorrectResultSizeDataAccessException e) {
                    // PCFException is unchecked, so it leaves the template call as it is. A
                    // SQLException while reading the row becomes SQL_GENERIC without its message.
                    throw new PCFException(ModelError.MORE_RECORDS);
                } catch (SQLException e) {
                    throw new PCFException(ModelError.SQL_GENERIC);
                }
                return retorno;
            }
        });
    }

    /**
     * Load sobrecarregado para facilitar a chamada do metodo quando nao e preciso paramentos.
     * 
     * @param sqlFile
     *            Arquivo freeMark que tem o codigo sql que devera ser executado
     * @return Model Carregado com o registro do banco de dados.
     */
    protected Model load(String sqlFile) {
        // The null model reaches both FreeMarker and the parameter map, so the SQL file should use
        // neither template values nor named parameters.
        return this.load(sqlFile, null);
    }

    /**
     * Lista todos os registros de uma query de forma generica.
     * 
     * @param sqlFile
     *            Arquivo freeMark que tem o codigo sql que devera ser executado.
     * @param model
     *            Mapa que ira conter todos os paramentros para a interpolacao do sql.
     * @return List<Model> Tendo a lista contendo os registros carregados.
     */
    protected ListModel list(String sqlFile, Model model) {
        // An empty result gives an empty ListModel, never null. Every row is held in memory before
        // the list is returned.
        return getJdbcTemplate().query(getSql(sqlFile, model), model,
                new ResultSetExtractor<ListModel>() {
                    @Override
                    public ListModel extractData(ResultSet resultSet) throws SQLException, DataAccessException {
                        ListModel result = Models.newListModel();
                        while (resultSet.next()) {
                            result.add(DaoUtil.createModel(resultSet, resultSet.getMetaData()));
                        }
                        return result;
                    }
                });
    }

    /**
     * List sobrecarregado para facilitar a chamada do metodo quando nao e preciso paramentos.
     * 
     * @param sqlFile
     *            Arquivo freeMark que tem o codigo sql que devera ser executado.
     * @return List<Model> Lista com todos os registros do banco de dados.
     */
    protected ListModel list(String sqlFile) {
        // The null model gets the same handling as in load(String).
        return this.list(sqlFile, null);
    }

    /**
     * Atualiza e insere registros ao banco de dados dependendo de como o sql foi criado. Pode ser utilizado como um
     * delete se preciso.
     * 
     * @param sqlFile
     *            Arquivo freeMark que tem o codigo sql que devera ser executado.
     * @param model
     *            Mapa que ira conter todos os paramentros para a interpolacao do sql.
     * @return Boolean true caso a altercao ocorra e false caso nenhum registro seja afetado.
     * @throws PCFException
     *             Chave duplicada no banco, veja a mensagem do banco.
     */
    protected Boolean update(String sqlFile, Model model) {
        try {
            // Any positive count gives TRUE, e.g. 3 rows deleted, and 0 gives FALSE.
            return getJdbcTemplate().update(getSql(sqlFile, model), model) > 0;
        } catch (DuplicateKeyException e) {
            // Only duplicate keys are translated; other DataAccessException types reach the caller
            // unchanged.
            throw new PCFException(ModelError.DATABASE_DUPLICATE_KEY);
        }
    }

    /**
     * Executa determinado comando sql para alterar o estado do banco de dados.
     * 
     * @param sqlFile
     *            Arquivo freeMark que tem o codigo sql que devera ser executado.
     * @param model
     *            Mapa que ira conter todos os paramentros para a interpolacao do sql.
     * @return boolean resultado de PreparedStatement.execute().
     */
    protected boolean execute(String sqlFile, Model model) {
        try {
            return getJdbcTemplate().execute(getSql(sqlFile, model), model,
                    new PreparedStatementCallback<Boolean>() {
                        @Override
                        public Boolean doInPreparedStatement(PreparedStatement ps) throws SQLException,
                                DataAccessException {
                            // JDBC returns true when the first result is a ResultSet and false for
                            // an update count or no result, so a successful UPDATE yields false.
                            return ps.execute();
                        }
                    });
        } catch (Exception e) {
            // Any failure, including one while building the SQL, is logged with its message only
            // and replaced by SQL_GENERIC.
            LoggerFactory.getLogger(this.getClass()).error(e.getMessage());
            throw new PCFException(ModelError.SQL_GENERIC);
        }
    }

    /**
     * Executar uma procedure spring jdbc.
     * 
     * @param procedure
     *            Nome da procedure. Caso seja passado com prefixo separado por ponto, este sera usado como catalogo.
     * @param paramsIn
     *            Paramentros necessarios para a execucao da procedure
     * @return Model que ira carregar todos os retornos da procedure.
     */
    public Model executeProcedure(String procedure, Model paramsIn) {
        // A new SimpleJdbcCall is built on every call, so nothing is reused between executions.
        SimpleJdbcCall jdbc = new SimpleJdbcCall(getDataSource());
        String nomeProcedure = procedure;

        // "pkg.proc" sets catalog "pkg" and procedure "proc"; with more dots, e.g. "a.b.c", only
        // "a" and "b" are used.
        if (procedure.contains(".")) {
            String[] lista = procedure.split("\\.");
            if (lista.length > 0) {
                jdbc.setCatalogName(lista[0]);
                nomeProcedure = lista[1];
            }
        }
        jdbc.withProcedureName(nomeProcedure);

        Model modelOut = null;
        try {
            modelOut = Models.newModel();
            // The map returned by the call is copied into a fresh Model. Any failure, including
            // one from the call itself, becomes PROCEDURE_ERROR.
            modelOut.putAll(jdbc.execute(paramsIn));
        } catch (Exception e) {
            throw new PCFException(ModelError.PROCEDURE_ERROR);
        }
        return modelOut;
    }

    /**
     * Monta o sql utilizando o padrao freemark.
     * 
     * @param sqlFile
     *            Arquivo freeMark que tem o codigo sql que devera ser executado.
     * @param model
     *            Mapa que ira conter todos os paramentros para a interpolacao do sql.
     * @return String sql para a execucao no banco.
     */
    private String getSql(String sqlFile, Model model) {
        // getClass() is the runtime subclass, not Dao, so the concrete DAO is what the parser
        // receives.
        return FreemarkerTemplate.parseFile(getClass(), sqlFile, model);
    }

    /**
     * Retorna o template do Spring
     * 
     * @return NamedParameterJdbcTemplate para as operacoes
     */
    protected NamedParameterJdbcTemplate getJdbcTemplate() {
        // A new template per call asks the controller for the data source each time. A pool
        // rebuilt after changeDataConnection is therefore used by the next query.
        return new NamedParameterJdbcTemplate(this.getDataSource());
    }

    /**
     * Altera o modo de auto-commit de uma conexao obtida do dataSource.
     * 
     * @param autoCommit
     *            Se true auto-commit sera realizado pelo banco de dados. Caso seja false, o sistema ira esperar que
     *            seja finalizado a transacao por parte da aplicacao.
     * @throws SQLException
     *             Erro SQL.
     */
    public void setAutocommit(boolean autoCommit) throws SQLException {
        this.getDataSource().getConnection().setAutoCommit(autoCommit);
    }

    /**
     * Retorna a status da forma de tratar as transacoes.
     * 
     * @param autoCommit
     *            Nao utilizado.
     * @return boolean true caso auto commit esteja ativado.
     * @throws SQLException
     *             Erro SQL!
     */
    public boolean getAutocommit(boolean autoCommit) throws SQLException {
        // The connection goes back to the pool once read.
        try (Connection connection = this.getDataSource().getConnection()) {
            return connection.getAutoCommit();
        }
    }

    /**
     * Retorna o dataSource atual
     * 
     * @return dataSource para conexoes no bando de dados.
     */
    protected DataSource getDataSource() {
        return this.dataSourceController.getDataSource();
    }

    /**
     * @return the dataSourceController
     */
    public DataSourceController getDataSourceController() {
        return dataSourceController;
    }

    /**
     * @param dataSourceController
     *            the dataSourceController to set
     */
    public void setDataSourceController(DataSourceController dataSourceController) {
        this.dataSourceController = dataSourceController;
    }
}
