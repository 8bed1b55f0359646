/*
 * A Spring exception handler for controllers extending this class: a PCFException thrown by their
 * handlers becomes a Model body with HTTP 500.
 */
package br.com.miletix.pcf.core.controller;

import br.com.miletix.pcf.basic.exception.PCFException;
import br.com.miletix.pcf.basic.models.Model;
import br.com.miletix.pcf.basic.models.Models;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

public class FrontServiceController {

    @ResponseBody
    @ExceptionHandler(PCFException.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    public Model businessExceptions(PCFException ex) {
        Model model = Models.newModel();
        // The exception's error code and details are copied into the model.
        model.addError(ex.getModelError(), ex.getDetails());
        return model;
    }

}
