package br.com.miletix.pcf.gwt.core.ui.components.table;

import br.com.miletix.pcf.gwt.core.ui.basecomponents.ContainerBase;

import com.google.gwt.dom.client.Document;

/**
 * tabela + container de elementos.
 * <p>
 * exemplo:
 * <p>
 * Table tb = new Table();
 * THead th = new THead();
 * TBody tb = new TBody();
 * 
 * Tr tr1 = new Tr();<br/>
 * tr1.add(TextUtils.asText("header 1"));<br/>
 * tr1.add(TextUtils.asText("header 2"));<br/>
 * 
 * Tr tr2 = new Tr();<br/>
 * tr2.add(TextUtils.asText("col 1"));<br/>
 * tr2.add(TextUtils.asText("col 2"));<br/>
 * 
 * th.add(tr1);<br/>
 * tb.add(tr2);<br/>
 * 
 * tb.add(th);<br/>
 * tb.add(tb);<br/>
 * 
 * Observação: para criar um span na tag <td> (ou <tr>), utilize o addStyleName da classe BaseComponent <br/>
 * 		{@link #addStyleName(String styleName)} 
 */
public class Table extends ContainerBase {

	public Table() {
		// Each instance wraps a fresh table element from the current document. Rows come from
		// THead, TBody or Tr containers added as in the example above.
		super(Document.get().createTableElement());
	}

}
