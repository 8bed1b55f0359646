/*
 * Browser-run GWT tests for the Bootstrap InputPrepend, InputAppend, RowSpan, RowFluid and
 * ViewPort components. Each test sets properties and then reads back the resulting DOM attributes,
 * classes and nesting. The clicks field counts calls made by the icon handler.
 */
package br.com.miletix.pcf.gwt.bootstrap.ui.components;

import br.com.miletix.pcf.gwt.bootstrap.ui.components.events.IconClickEvent;
import br.com.miletix.pcf.gwt.bootstrap.ui.components.events.IconClickHandler;
import br.com.miletix.pcf.gwt.core.ui.basecomponents.Size;
import br.com.miletix.pcf.gwt.core.ui.rootpanel.RootPanel;

import com.google.gwt.dom.client.Document;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.junit.client.GWTTestCase;

/**
 * The Bootstrap components' rules, run compiled in a browser.
 */
public class ComponentsGwtTest extends GWTTestCase {

	private int clicks;

	@Override
	public String getModuleName() {
		// The GWT module compiled for these tests; the components under test and their
		// dependencies must be reachable from it.
		return "br.com.miletix.pcf.gwt.bootstrap.Bootstrap";
	}

	public void testInputPrependAndAppend() {
		InputPrepend senha = new InputPrepend();
		senha.setLabel("Senha");
		senha.setIcon("lock");
		senha.setPlaceholder("sua senha");
		senha.setRequired(true);
		senha.setPassword(Boolean.TRUE);
		// Setting the flag back to FALSE leaves the input's type as "password", as the next
		// assertion pins down.
		senha.setPassword(Boolean.FALSE);
		assertEquals("password", senha.getInputText().getElement().getAttribute("type"));
		assertEquals("Senha", senha.labelText.getInnerText());
		assertEquals("icon-lock", senha.iconElement.getStyleName());
		assertEquals("sua senha", senha.getInputText().getPlaceholder());
		assertTrue(senha.isRequired());
		assertEquals("input-prepend", senha.inputPrepend.getClassName());

		InputAppend filtro = new InputAppend();
		// The component is attached to RootPanel before the native click is fired on its
		// iconElement, and exactly one handler call is expected.
		RootPanel.add(filtro);
		filtro.addIconClickHandler(new IconClickHandler() {
			@Override
			public void onIconClick(IconClickEvent event) {
				clicks++;
			}
		});
		DomEvent.fireNativeEvent(Document.get().createClickEvent(0, 0, 0, 0, 0, false, false, false, false),
				filtro.iconElement);
		assertEquals(1, clicks);
		assertEquals("text", filtro.getInputText().getElement().getAttribute("type"));
		// Two InputAppend instances must give their wrapper elements different ids.
		assertFalse(filtro.inputAppend.getId().equals(new InputAppend().inputAppend.getId()));
	}

	public void testLayout() {
		RowSpan span = new RowSpan();
		span.setSize(Size.SPAN3);
		// A later setSize replaces the earlier size class, so SPAN3 followed by SPAN9 leaves only
		// "span9".
		span.setSize(Size.SPAN9);
		assertEquals("span9", span.getStyleName());
		RowFluid row = new RowFluid();
		row.add(span);
		ViewPort viewPort = new ViewPort();
		viewPort.add(row);
		assertEquals("row-fluid", row.getStyleName());
		// ViewPort wraps the row and the row wraps the span, so the span's element is the first
		// child of the first child of the viewport's element.
		assertEquals(span.getElement(), viewPort.getElement().getFirstChild().getFirstChild());
	}
}
