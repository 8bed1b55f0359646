package br.com.miletix.pcf.gwt.core.ui.basecomponents;

/**
 *  Controles blidáveis, ou seja, aceitam escala
 *   Componentes que ajustam seu tamanho de acordo com a disponibilidade de espaço 
 */
public interface ScalableControl {

	/** Escala dinamicmente o controle */
	void setScale(ControlScale scale);
	
}
