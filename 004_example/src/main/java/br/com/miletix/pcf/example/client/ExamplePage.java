/*
 * GWT entry point that builds a login panel and a main panel and swaps them inside a DeckPanel.
 * Logging in sends the credentials through ExampleService; on success the page shows the main
 * panel and calls filtrar(null), which fills the Select and the Table. Clicking the filter's icon
 * runs filtrar again with the typed name. Enviar posts a FormData to services/upload. Sair logs
 * out and returns to the login panel. The fields are shared by these handlers, and service errors
 * go through Handler to the message span.
 */
package br.com.miletix.pcf.example.client;

import br.com.miletix.pcf.basic.exception.PCFException;
import br.com.miletix.pcf.basic.models.Model;
import br.com.miletix.pcf.basic.models.Models;
import br.com.miletix.pcf.gwt.bootstrap.ui.components.InputAppend;
import br.com.miletix.pcf.gwt.bootstrap.ui.components.InputPrepend;
import br.com.miletix.pcf.gwt.bootstrap.ui.components.RowFluid;
import br.com.miletix.pcf.gwt.bootstrap.ui.components.RowSpan;
import br.com.miletix.pcf.gwt.bootstrap.ui.components.ViewPort;
import br.com.miletix.pcf.gwt.bootstrap.ui.components.events.IconClickEvent;
import br.com.miletix.pcf.gwt.bootstrap.ui.components.events.IconClickHandler;
import br.com.miletix.pcf.gwt.core.ui.ajax.AjaxAction;
import br.com.miletix.pcf.gwt.core.ui.ajax.AjaxActionHandler;
import br.com.miletix.pcf.gwt.core.ui.ajax.FormData;
import br.com.miletix.pcf.gwt.core.ui.basecomponents.ButtonRole;
import br.com.miletix.pcf.gwt.core.ui.basecomponents.Size;
import br.com.miletix.pcf.gwt.core.ui.communication.CommEvent;
import br.com.miletix.pcf.gwt.core.ui.communication.CommHandler;
import br.com.miletix.pcf.gwt.core.ui.components.Anchor;
import br.com.miletix.pcf.gwt.core.ui.components.Button;
import br.com.miletix.pcf.gwt.core.ui.components.FileInputField;
import br.com.miletix.pcf.gwt.core.ui.components.H1;
import br.com.miletix.pcf.gwt.core.ui.components.Panel;
import br.com.miletix.pcf.gwt.core.ui.components.Select;
import br.com.miletix.pcf.gwt.core.ui.components.Span;
import br.com.miletix.pcf.gwt.core.ui.components.events.SelectLoadCompleteEvent;
import br.com.miletix.pcf.gwt.core.ui.components.panel.DeckPanel;
import br.com.miletix.pcf.gwt.core.ui.components.table.TBody;
import br.com.miletix.pcf.gwt.core.ui.components.table.Table;
import br.com.miletix.pcf.gwt.core.ui.components.table.Tr;
import br.com.miletix.pcf.gwt.core.ui.datetime.DateTimeUtils;
import br.com.miletix.pcf.gwt.core.ui.rootpanel.RootPanel;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import java.util.Date;

/**
 * The example page: login, then a Select and a Table of the cities, a filter, an upload and logout.
 */
public class ExamplePage implements EntryPoint {

	/**
	 * loginPanel is added first and mainPanel second, so they sit at indexes 0 and 1; the handlers
	 * switch between them with showWidget.
	 */
	private final DeckPanel deck = new DeckPanel();
	private final Panel loginPanel = new Panel();
	private final Panel mainPanel = new Panel();
	private final Span message = new Span();
	private final Select cidades = new Select();
	private final Span total = new Span();
	private final TBody linhas = new TBody();

	/** Shows a service's error to the user. */
	private abstract class Handler implements CommHandler {
		@Override
		public void onException(PCFException error) {
			// Shows the error's details when present and falls back to its message, so a failure
			// is never shown as an empty text.
			message.setText(error.getDetails() != null ? error.getDetails() : error.getMessage());
		}
	}

	@Override
	public void onModuleLoad() {
		H1 titulo = new H1();
		titulo.setText("PCF " + DateTimeUtils.frDt(new Date()));

		final InputPrepend usuario = new InputPrepend();
		usuario.setLabel("Usuário");
		usuario.setIcon("user");
		final InputPrepend senha = new InputPrepend();
		senha.setLabel("Senha");
		senha.setIcon("lock");
		senha.setPassword(Boolean.TRUE);
		Button entrar = new Button();
		entrar.setText("Entrar");
		entrar.setRole(ButtonRole.PRIMARY);
		entrar.setID("entrar");
		entrar.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// The inputs are read when the button is clicked, not when the page is built.
				Model login = Models.newModel().add("login", usuario.getInputText().getValue())
						.add("senha", senha.getInputText().getValue());
				new ExampleService("login").send(login, new Handler() {
					@Override
					public void onSuccess(CommEvent event) {
						// The greeting uses the "nome" field of the user Model that the login
						// service returns.
						message.setText("Bem-vindo, " + event.getModel().getStr("nome"));
						deck.showWidget(mainPanel);
						// The first load of the cities happens here, without a filter, once the
						// user is logged in.
						filtrar(null);
					}
				});
			}
		});
		loginPanel.add(usuario);
		loginPanel.add(senha);
		loginPanel.add(entrar);

		cidades.setUrl("cidades");
		cidades.setDisplayField("nome");
		cidades.setValueField("id");
		// The Select does not load on its own; its requests come only from filtrar's cidades.load
		// calls.
		cidades.setLoadInitialize(Boolean.FALSE);
		cidades.setID("cidades");
		total.setID("total");
		cidades.addSelectLoadCompleteHandler(new SelectLoadCompleteEvent.SelectLoadCompleteHandler() {
			@Override
			public void onLoadComplete(SelectLoadCompleteEvent event) {
				// Counts the Select's child elements less one; with 28 children the span shows 27.
				total.setText(String.valueOf(cidades.getEl().getChildCount() - 1));
			}
		});
		final InputAppend filtro = new InputAppend();
		filtro.setLabel("Filtro");
		filtro.setPlaceholder("Nome da cidade");
		filtro.setIcon("search");
		filtro.addIconClickHandler(new IconClickHandler() {
			@Override
			public void onIconClick(IconClickEvent event) {
				// Builds the filter from the text in the input at the moment the icon is clicked.
				filtrar(Models.newModel().add("nome", filtro.getInputText().getValue()));
			}
		});
		Table tabela = new Table();
		tabela.addStyleName("table");
		tabela.add(linhas);

		final FileInputField arquivo = new FileInputField();
		arquivo.setID("arquivo");
		arquivo.setName("arquivo");
		Button enviar = new Button();
		enviar.setText("Enviar");
		enviar.setID("enviar");
		enviar.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// The field names must match ExampleController.upload's parameters: "arquivo" is
				// required and "descricao" is optional. The file is taken from the input whose id
				// is "arquivo".
				FormData data = new FormData().add("descricao", "exemplo").addFile("arquivo", "arquivo");
				AjaxAction upload = new AjaxAction(GWT.getHostPageBaseURL() + "services/upload");
				// The service answers JSON.
				upload.setDataType(AjaxAction.DataType.JSON);
				upload.exec(data, new AjaxActionHandler() {
					@Override
					public void success(Model model) {
						// getStr renders the numeric "tamanho" as text, e.g. "foto.png: 2048
						// bytes".
						message.setText(model.getStr("nome") + ": " + model.getStr("tamanho") + " bytes");
					}

					@Override
					public void error(Throwable throwable) {
						message.setText(throwable.getMessage());
					}
				});
			}
		});
		Anchor sair = new Anchor();
		sair.setIcon("off");
		sair.setText("Sair");
		sair.setID("sair");
		sair.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Logout sends no params; only success moves back to the login panel, and a
				// failure leaves the main panel with the error shown.
				new ExampleService("logout").send(null, new Handler() {
					@Override
					public void onSuccess(CommEvent event) {
						message.setText("");
						deck.showWidget(loginPanel);
					}
				});
			}
		});
		mainPanel.add(cidades);
		mainPanel.add(total);
		mainPanel.add(filtro);
		mainPanel.add(tabela);
		mainPanel.add(arquivo);
		mainPanel.add(enviar);
		mainPanel.add(sair);

		deck.add(loginPanel);
		deck.add(mainPanel);
		// The login panel is shown first; the main panel stays hidden until a login succeeds.
		deck.showWidget(loginPanel);
		message.setID("mensagem");

		RowSpan conteudo = new RowSpan();
		conteudo.setSize(Size.SPAN12);
		conteudo.add(titulo);
		conteudo.add(deck);
		conteudo.add(message);
		RowFluid linha = new RowFluid();
		linha.add(conteudo);
		ViewPort viewPort = new ViewPort();
		viewPort.add(linha);
		// The page nests as ViewPort > RowFluid > RowSpan of span12, holding the title, the deck
		// and the message in that order.
		RootPanel.add(viewPort);
	}

	/** Reloads the Select and the Table with the filter. */
	private void filtrar(Model filtro) {
		// Each filter run makes two requests: the Select loads from its own "cidades" URL, and the
		// Table's rows come from a separate ExampleService call.
		cidades.load(filtro);
		new ExampleService("cidades").send(filtro, new Handler() {
			@Override
			public void onSuccess(CommEvent event) {
				// The rows are cleared before the null check, so a reply with no list leaves the
				// table empty rather than stale. Each city becomes one row showing "nome - uf".
				linhas.clear();
				if (event.getListModel() == null) {
					return;
				}
				for (Model cidade : event.getListModel()) {
					Tr linha = new Tr();
					Span nome = new Span();
					nome.setText(cidade.getStr("nome") + " - " + cidade.getStr("uf"));
					linha.add(nome);
					linhas.add(linha);
				}
			}
		});
	}
}
