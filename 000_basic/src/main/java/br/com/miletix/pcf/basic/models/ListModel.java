/*
 * An ArrayList of Model, such as the error entries Model keeps.
 */
package br.com.miletix.pcf.basic.models;

import java.util.ArrayList;

/**
 * Lista de Model.
 */
public class ListModel extends ArrayList<Model> {

	private static final long serialVersionUID = 1L;

}
