/*
 * Keeps the logged-in user's Model as one attribute of the injected HttpSession. registerUser
 * stores it and replaces any earlier one. active is true while the attribute is non-null, getUser
 * returns it only then and null otherwise, and invalidateSession ends the whole session.
 */
package br.com.miletix.pcf.core.http.session;

import br.com.miletix.pcf.basic.models.Model;
import br.com.miletix.pcf.basic.utils.ValidatorUtils;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SessionController {

	
	private static final String LOGIN = "$_login";
	
	@Autowired
	private HttpSession session;
	
	public void invalidateSession(){
		session.invalidate();
	}
	
	public void registerUser(Model login){
		session.setAttribute(LOGIN, login);
	}
	
	public boolean active(){
		return ValidatorUtils.notNull(session.getAttribute(LOGIN));
	}
	
	public Model getUser(){
		if(active()){
			return (Model) session.getAttribute(LOGIN);
		}
		return null;
	}
	
	
}
