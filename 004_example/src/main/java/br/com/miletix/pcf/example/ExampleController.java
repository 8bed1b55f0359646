/*
 * Spring MVC handlers for login, logout, listing cities and uploading a file. Login looks the user
 * up through ExampleDao, registers the result with SessionController and returns it to the client.
 * Logout invalidates the session and answers an empty Model. Upload copies the multipart file to a
 * file from FileUtils.randomFile and answers its details.
 */
package br.com.miletix.pcf.example;

import br.com.miletix.pcf.basic.exception.PCFException;
import br.com.miletix.pcf.basic.models.ListModel;
import br.com.miletix.pcf.basic.models.Model;
import br.com.miletix.pcf.basic.models.ModelError;
import br.com.miletix.pcf.basic.models.Models;
import br.com.miletix.pcf.basic.utils.ValidatorUtils;
import br.com.miletix.pcf.core.controller.FrontServiceController;
import br.com.miletix.pcf.core.file.FileUtils;
import br.com.miletix.pcf.core.http.session.SessionController;

import java.io.File;
import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * The example's services, under /services.
 */
@Controller
public class ExampleController extends FrontServiceController {

	@Autowired
	private ExampleDao dao;
	@Autowired
	private SessionController sessionController;

	@ResponseBody
	@RequestMapping("/login")
	public Model login(@RequestBody Model params) {
		// If login.sql finds no user, UNAUTHENTICATED_USER is thrown, so the user is registered in
		// the session only after the check passes.
		Model user = dao.login(params);
		if (ValidatorUtils.isNull(user)) {
			throw new PCFException(ModelError.UNAUTHENTICATED_USER, "Usuário ou senha inválidos.");
		}
		sessionController.registerUser(user);
		return user;
	}

	@ResponseBody
	@RequestMapping("/logout")
	public Model logout() {
		sessionController.invalidateSession();
		return Models.newModel();
	}

	@ResponseBody
	@RequestMapping("/cidades")
	public ListModel cidades(@RequestBody(required = false) Model filtro) {
		return dao.cidades(filtro);
	}

	@ResponseBody
	@RequestMapping("/upload")
	public Model upload(@RequestParam("arquivo") MultipartFile arquivo,
			@RequestParam(value = "descricao", required = false) String descricao) throws IOException {
		// The stored name comes from FileUtils.randomFile with the "upload" prefix, not from the
		// client's file name, which is only echoed back as "nome".
		File saved = FileUtils.randomFile("upload");
		FileUtils.copy(arquivo.getInputStream(), saved.getPath());
		// "tamanho" is the length of the saved copy, read after the copy has been written.
		return Models.newModel().add("nome", arquivo.getOriginalFilename()).add("arquivo", saved.getName())
				.add("tamanho", saved.length()).add("descricao", descricao);
	}
}
