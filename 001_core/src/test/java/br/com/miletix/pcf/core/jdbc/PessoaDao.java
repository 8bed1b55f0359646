package br.com.miletix.pcf.core.jdbc;

/** A DAO whose SQL files lie beside it; the tests call its protected methods from this package. */
public class PessoaDao extends Dao {
}
