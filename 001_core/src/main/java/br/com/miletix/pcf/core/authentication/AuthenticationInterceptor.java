/*
 * An AspectJ aspect that wraps every method carrying Spring's @RequestMapping and refuses the call
 * unless that method is exempt or the session is active. Subclasses supply the exempt method names
 * and may override the hook that runs before the check. The hook therefore sees every invocation,
 * including those then rejected.
 */
package br.com.miletix.pcf.core.authentication;

import br.com.miletix.pcf.basic.exception.PCFException;
import br.com.miletix.pcf.basic.models.ModelError;
import br.com.miletix.pcf.core.http.session.SessionController;

import java.util.Arrays;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Autowired;

@Aspect
public abstract class AuthenticationInterceptor {

    private @Autowired SessionController sessionController;

    /**
     * Lista de métodos que não terão de passar o bloqueio de autenticação
     * @return
     */
    protected abstract String[] getMethodsPermissions();

    /**
     * Método que executa somente o cliente chama
     * @param methodInvoke
     */
    protected void beforePerforming(String methodInvoke) { }

    @Around("@annotation(org.springframework.web.bind.annotation.RequestMapping)")
    private Object performing(ProceedingJoinPoint pjp) throws Throwable {
        // This is the simple method name, with no class or parameters, so one exemption covers
        // every same-named handler.
        String metodoInvocado = pjp.getSignature().getName();
        this.beforePerforming(metodoInvocado);
        // The exemption test comes first and short-circuits, so the session is not consulted for
        // exempt methods.
        if(!Arrays.asList(getMethodsPermissions()).contains(metodoInvocado) && !sessionController.active())
            throw new PCFException(ModelError.UNAUTHENTICATED_USER);
        return pjp.proceed();
    }
}
