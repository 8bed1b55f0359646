package br.com.miletix.pcf.core.freemarker;

import br.com.miletix.pcf.basic.exception.PCFException;
import br.com.miletix.pcf.basic.models.Model;
import br.com.miletix.pcf.basic.models.ModelError;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapperBuilder;
import freemarker.template.Template;

/**
 * Monta o texto de um arquivo FreeMarker que fica no pacote da classe informada, com as funcoes
 * de FreeMarkerFunctions disponiveis.
 */
public class FreemarkerTemplate {

    private static final Configuration CONFIGURATION = newConfiguration();

    private FreemarkerTemplate() {
    }

    private static Configuration newConfiguration() {
        Configuration cfg = new Configuration(Configuration.VERSION_2_3_33);
        cfg.setDefaultEncoding(StandardCharsets.UTF_8.name());
        // Sem adaptadores: textos e listas chegam as funcoes como SimpleScalar e SimpleSequence.
        DefaultObjectWrapperBuilder wrapper = new DefaultObjectWrapperBuilder(Configuration.VERSION_2_3_33);
        wrapper.setUseAdaptersForContainers(false);
        cfg.setObjectWrapper(wrapper.build());
        cfg.setSharedVariable(FreeMarkerFunctions.Eq.NAME, new FreeMarkerFunctions.Eq());
        cfg.setSharedVariable(FreeMarkerFunctions.Empty.NAME, new FreeMarkerFunctions.Empty());
        cfg.setSharedVariable(FreeMarkerFunctions.NotNull.NAME, new FreeMarkerFunctions.NotNull());
        cfg.setSharedVariable(FreeMarkerFunctions.Exists.NAME, new FreeMarkerFunctions.Exists());
        return cfg;
    }

    /**
     * @param clazz classe ao lado da qual esta o arquivo.
     * @param sqlFile nome do arquivo FreeMarker.
     * @param model dados do template; pode ser nulo.
     * @return o texto montado.
     */
    public static String parseFile(Class<?> clazz, String sqlFile, Model model) {
        try (InputStream in = clazz.getResourceAsStream(sqlFile)) {
            if (in == null) {
                throw new FileNotFoundException(sqlFile);
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            Template template = new Template(sqlFile, reader, CONFIGURATION);
            StringWriter out = new StringWriter();
            template.process(model, out);
            return out.toString();
        } catch (Exception e) {
            throw new PCFException(ModelError.SQL_GENERIC, e.getMessage());
        }
    }
}
