package br.com.miletix.pcf.example;

import br.com.miletix.pcf.core.jdbc.datasource.OracleDataSourceController;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.multipart.support.StandardServletMultipartResolver;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Spring configuration: the core's beans and the example's, the aspect proxies and Jackson (through
 * EnableWebMvc). The database settings come from example.properties or system properties.
 */
@Configuration
@EnableWebMvc
@EnableAspectJAutoProxy
@ComponentScan({ "br.com.miletix.pcf.core", "br.com.miletix.pcf.example" })
@PropertySource("classpath:example.properties")
public class ExampleConfig implements WebMvcConfigurer {

	@Autowired
	void configure(OracleDataSourceController dataSource, Environment settings) {
		dataSource.setJdbcUrl(settings.getProperty("jdbc.url"));
		dataSource.setDriverClass(settings.getProperty("jdbc.driverClass"));
		dataSource.setUsername(settings.getProperty("jdbc.username"));
		dataSource.setPassword(settings.getProperty("jdbc.password"));
	}

	/**
	 * The clients post JSON as text/plain when no content type is given (core HttpClient's TEXT,
	 * GWT's RequestBuilder), so Jackson reads that too.
	 */
	@Override
	public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
		for (HttpMessageConverter<?> converter : converters) {
			if (converter instanceof MappingJackson2HttpMessageConverter) {
				((MappingJackson2HttpMessageConverter) converter)
						.setSupportedMediaTypes(Arrays.asList(MediaType.APPLICATION_JSON, MediaType.TEXT_PLAIN));
			}
		}
	}

	@Bean
	public StandardServletMultipartResolver multipartResolver() {
		return new StandardServletMultipartResolver();
	}
}
