/*
 * Browser-run GWT tests for the core widgets, the JSON, date and number utilities, and the Service
 * base class. They cover button disabling and the switching of role, scale and size classes. They
 * also cover TextField, Select's duplicate check, widget attachment inside Li and Ul, Anchor text,
 * and DeckPanel. Click handlers increment the clicks field. The service test is asynchronous: it
 * reserves time with delayTestFinish, ends in finishTest from its failure callback, and reads
 * XMLHttpRequest calls recorded by the JSNI helpers.
 */
package br.com.miletix.pcf.gwt.core.ui;

import br.com.miletix.pcf.basic.exception.PCFException;
import br.com.miletix.pcf.basic.models.ListModel;
import br.com.miletix.pcf.basic.models.Model;
import br.com.miletix.pcf.basic.models.ModelError;
import br.com.miletix.pcf.gwt.core.ui.basecomponents.ButtonRole;
import br.com.miletix.pcf.gwt.core.ui.basecomponents.ControlScale;
import br.com.miletix.pcf.gwt.core.ui.basecomponents.Size;
import br.com.miletix.pcf.gwt.core.ui.communication.CommEvent;
import br.com.miletix.pcf.gwt.core.ui.communication.CommHandler;
import br.com.miletix.pcf.gwt.core.ui.communication.Service;
import br.com.miletix.pcf.gwt.core.ui.components.Anchor;
import br.com.miletix.pcf.gwt.core.ui.components.Button;
import br.com.miletix.pcf.gwt.core.ui.components.Div;
import br.com.miletix.pcf.gwt.core.ui.components.Li;
import br.com.miletix.pcf.gwt.core.ui.components.Select;
import br.com.miletix.pcf.gwt.core.ui.components.Span;
import br.com.miletix.pcf.gwt.core.ui.components.TextField;
import br.com.miletix.pcf.gwt.core.ui.components.Ul;
import br.com.miletix.pcf.gwt.core.ui.components.panel.DeckPanel;
import br.com.miletix.pcf.gwt.core.ui.datetime.DateTimeUtils;
import br.com.miletix.pcf.gwt.core.ui.json.JsonUtils;
import br.com.miletix.pcf.gwt.core.ui.number.NumberUtils;
import br.com.miletix.pcf.gwt.core.ui.rootpanel.RootPanel;

import com.google.gwt.dom.client.Document;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.IsWidget;

/**
 * The widgets' rules, run compiled in a browser.
 */
public class WidgetsGwtTest extends GWTTestCase {

	private int clicks;

	@Override
	public String getModuleName() {
		return "br.com.miletix.pcf.gwt.core.ui.UI";
	}

	/**
	 * Fires a synthetic native click, with zero coordinates and no modifier keys, at the widget's
	 * element.
	 */
	private static void click(com.google.gwt.user.client.ui.Widget widget) {
		DomEvent.fireNativeEvent(Document.get().createClickEvent(0, 0, 0, 0, 0, false, false, false, false), widget);
	}

	public void testButtonSkipsItsHandlerWhileDisabled() {
		Button button = new Button();
		RootPanel.add(button);
		button.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				clicks++;
			}
		});
		click(button);
		// Three clicks are fired but the one made while disabled is dropped, so the count is 1
		// after the second click and 2 after the third. The disabled attribute sits on the element
		// meanwhile.
		button.setDisabled(Boolean.TRUE);
		click(button);
		assertEquals(1, clicks);
		assertTrue(button.getElement().hasAttribute("disabled"));
		button.setDisabled(Boolean.FALSE);
		click(button);
		assertEquals(2, clicks);
	}

	public void testClassesAreSwitched() {
		Button button = new Button();
		button.setRole(ButtonRole.PRIMARY);
		button.setRole(ButtonRole.DANGER);
		button.setScale(ControlScale.LARGE);
		button.setScale(ControlScale.MINI);
		// Role and scale each replace the previous class of their own kind, so PRIMARY→DANGER and
		// LARGE→MINI leave "btn-danger btn-mini". The "*" in MINI's "*-mini" becomes the button
		// prefix "btn".
		assertEquals("btn-danger btn-mini", button.getStyleName());
		button.setRole(ButtonRole.NONE);
		// NONE's empty value removes the role class and leaves only the scale class.
		assertEquals("btn-mini", button.getStyleName());

		Div div = new Div();
		div.setSize(Size.SPAN4);
		div.setSize(Size.SPAN6);
		div.setID("painel");
		assertEquals("span6", div.getStyleName());
		assertEquals("painel", div.getID());
		RootPanel.add(div);
		// getElementById can find "painel" only once the div is attached to the document by the
		// line above.
		assertSame(div.getElement(), Document.get().getElementById("painel"));

		Li li = new Li();
		Span span = new Span();
		// The cast selects Li's IsWidget overload of add; the span must then come out first from
		// the iterator.
		li.add((IsWidget) span);
		assertSame(span, li.iterator().next());
	}

	public void testTextField() {
		TextField field = new TextField();
		field.setPlaceholder("Nome");
		field.setMaxLength(5);
		field.setReadOnly(true);
		field.setValue("Ana");
		assertEquals("Nome", field.getElement().getAttribute("placeholder"));
		assertEquals(5, field.getEl().getMaxLength());
		assertTrue(field.getReadOnly());
		field.reset();
		// reset empties the value ("Ana" becomes ""), even though the field is read-only.
		assertEquals("", field.getValue());
	}

	public void testSelectRejectsDuplicateValues() {
		Select select = new Select();
		select.add("Ana", "1");
		select.add("Bia", "2");
		try {
			// Value "1" is already used, so add throws IllegalArgumentException and the select
			// keeps its 2 options.
			select.add("Outra", "1");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals(2, select.getElement().getChildCount());
		}
		select.setValue("2");
		assertEquals("Bia", select.getValue().getStr("label"));
		assertEquals("2", select.getValueItem());
		// Setting a value that no option holds ("9") makes getValueItem return null.
		select.setValue("9");
		assertNull(select.getValueItem());
	}

	public void testLiAttachesItsWidgetsAndAnchorReplacesItsText() {
		Button button = new Button();
		button.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				clicks++;
			}
		});
		Li li = new Li();
		li.add(button);
		Ul ul = new Ul();
		ul.add(li);
		RootPanel.add(ul);
		// The click is dispatched at the button's own element, two containers down from RootPanel.
		// The count of 1 shows that the handler is still wired after Li and Ul took the button in.
		button.getElement().dispatchEvent(Document.get().createClickEvent(0, 0, 0, 0, 0, false, false, false, false));
		assertEquals(1, clicks);

		Anchor anchor = new Anchor();
		anchor.setIcon("off");
		anchor.setText("Entrar");
		anchor.setText("Sair");
		assertEquals(2, anchor.getElement().getChildCount());
		// The icon plus the text make two child nodes, and the second setText replaces "Entrar"
		// rather than adding to it. getText returns the text with a trailing space: "Sair ".
		assertEquals("Sair ", anchor.getText());
	}

	/** A service of the application's own, as ExampleService. */
	private static class Consulta extends Service {
		/**
		 * Exposes Service's protected get through a method the test can call, in the way an
		 * application service would.
		 */
		void consulta(Model params, CommHandler handler) {
			get(params, handler);
		}
	}

	/**
	 * Wraps XMLHttpRequest.prototype.open in the host window so that every request's method and
	 * URL are appended to $wnd.pcfOpened, one per line, before the original open runs.
	 */
	private static native void recordOpen()/*-{
		var open = $wnd.XMLHttpRequest.prototype.open;
		$wnd.XMLHttpRequest.prototype.open = function(method, url) {
			$wnd.pcfOpened = ($wnd.pcfOpened || "") + method + " " + url + "\n";
			return open.apply(this, arguments);
		};
	}-*/;

	private static native String opened()/*-{
		return $wnd.pcfOpened;
	}-*/;

	public void testServiceSendsAGetsParamsInItsQueryAndReportsANetworkFailure() {
		recordOpen();
		// The test stays open for up to 20000 ms; onException must call finishTest within that
		// time or the test fails.
		delayTestFinish(20000);
		Consulta consulta = new Consulta();
		// Nothing listens on port 1 of this machine.
		consulta.setUrl("http://localhost:1/cidades");
		consulta.consulta(new Model().add("nome", "São Luís"), new CommHandler() {
			@Override
			public void onSuccess(CommEvent event) {
				fail("no reply expected");
			}

			@Override
			public void onException(PCFException error) {
				// The GET carries the params in its query: "São Luís" is encoded as UTF-8 percent
				// escapes with the space as '+', giving "S%C3%A3o+Lu%C3%ADs". The refused
				// connection is reported as ERROR_NOT_EXPECTED.
				assertTrue(opened(), opened().contains("GET http://localhost:1/cidades?nome=S%C3%A3o+Lu%C3%ADs\n"));
				assertEquals(ModelError.ERROR_NOT_EXPECTED, error.getModelError());
				finishTest();
			}
		});
	}

	public void testDeckPanelShowsTheGivenWidget() {
		DeckPanel deck = new DeckPanel();
		Span first = new Span();
		Span second = new Span();
		deck.add(first);
		deck.add(second);
		deck.showWidget(second);
		// showWidget takes the widget itself; second was added second, so the visible index is 1.
		assertEquals(1, deck.getVisibleWidget());
		deck.showWidget(new Span());
		// A widget the deck does not hold leaves the visible index unchanged at 1.
		assertEquals(1, deck.getVisibleWidget());
		assertTrue(deck.contains(first));
		assertFalse(deck.contains(new Span()));
	}

	public void testJsonUtils() {
		Model model = JsonUtils.toModel("{\"a\":1.5,\"b\":\"x\",\"n\":null,\"l\":[{\"c\":true},2]}");
		// The number 1.5 is read back through getStr as "1.5".
		assertEquals("1.5", model.getStr("a"));
		assertTrue(model.containsKey("n"));
		ListModel list = (ListModel) model.get("l");
		// The array "l" holds an object and the number 2, but the ListModel keeps only the object,
		// so its size is 1.
		assertEquals(1, list.size());
		assertEquals(Boolean.TRUE, list.get(0).get("c"));
		Model back = JsonUtils.toModel(JsonUtils.toJson(model.add("a", 2)));
		assertEquals("2", back.getStr("a"));
		assertEquals("x", back.getStr("b"));
		Model nested = JsonUtils.toModel(JsonUtils.toJson(new Model().add("end", new Model().add("uf", "SP"))));
		assertEquals("SP", ((Model) nested.get("end")).getStr("uf"));
		ListModel models = new ListModel();
		models.add(new Model().add("id", 1));
		models.add(new Model().add("id", 2));
		assertEquals("2", JsonUtils.toListModel(JsonUtils.toJson(models)).get(1).getStr("id"));
		// An empty JSON array gives a null ListModel rather than an empty one, and an empty Model
		// serializes to "" rather than "{}".
		assertNull(JsonUtils.toListModel("[]"));
		assertEquals("", JsonUtils.toJson(new Model()));
	}

	public void testDateTimeAndNumberUtils() {
		// Without a pattern, dates are parsed and formatted as dd/MM/yyyy; the second call formats
		// the same date with the pattern it is given.
		assertEquals("31/12/2020", DateTimeUtils.frDt(DateTimeUtils.toDt("31/12/2020")));
		assertEquals("2020-12-31", DateTimeUtils.frDt(DateTimeUtils.toDt("31/12/2020"), "yyyy-MM-dd"));
		// Empty text is reported as NULL_PARAM, and unparsable text such as "ontem" as
		// DATE_HANDLER.
		assertEquals(ModelError.NULL_PARAM, error(""));
		assertEquals(ModelError.DATE_HANDLER, error("ontem"));
		// The comma is read as a grouping separator: "1,234.5" parses to 1234.5, and formatting
		// 1234.5 puts the comma back.
		assertEquals(1234.5, NumberUtils.decimal("1,234.5"));
		assertEquals("1,234.5", NumberUtils.decimal(1234.5));
	}

	/**
	 * Returns null when toDt parses the text; otherwise returns the ModelError carried by the
	 * PCFException.
	 */
	private static ModelError error(String text) {
		try {
			DateTimeUtils.toDt(text);
			return null;
		} catch (PCFException e) {
			return e.getModelError();
		}
	}
}
