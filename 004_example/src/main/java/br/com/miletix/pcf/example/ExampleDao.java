package br.com.miletix.pcf.example;

import br.com.miletix.pcf.basic.models.ListModel;
import br.com.miletix.pcf.basic.models.Model;
import br.com.miletix.pcf.core.jdbc.Dao;

import org.springframework.stereotype.Repository;

/**
 * Queries of the example; the SQL files lie beside this class.
 */
@Repository
public class ExampleDao extends Dao {

	public Model login(Model params) {
		return load("login.sql", params);
	}

	public ListModel cidades(Model filtro) {
		return list("cidades.sql", filtro);
	}
}
