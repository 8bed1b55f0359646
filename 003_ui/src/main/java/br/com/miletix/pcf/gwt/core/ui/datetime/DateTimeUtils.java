package br.com.miletix.pcf.gwt.core.ui.datetime;

import br.com.miletix.pcf.basic.exception.PCFException;
import br.com.miletix.pcf.basic.models.ModelError;
import br.com.miletix.pcf.basic.utils.ValidatorUtils;

import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

public class DateTimeUtils {
	
	public static final String PATTERN_DEFAULT = "dd/MM/yyyy";

	/**
	 * The constructor is package-private; all members are static.
	 */
	DateTimeUtils() {
		super();
	}

	/**
	 * @param val time in milliseconds
	 * @return a {@code Date} value representing the specified time
	 * 
	 * @throws PCFException
	 *             if the value is {@code null}
	 */
	public static Date toDt(Long val) {
		
		// Null is reported as NULL_PARAM, apart from conversion failures.
		if(ValidatorUtils.isNull(val)) {
			throw new PCFException(ModelError.NULL_PARAM);
		}
		
		// Any failure is reported as DATE_HANDLER, and the original cause is dropped.
		try {
			return new Date(val);
		}catch (Exception e) {
			throw new PCFException(ModelError.DATE_HANDLER);
		}
		
	}
	
	/**
	 * @param val in {@link #PATTERN_DEFAULT}
	 * @return a {@code Date} value representing the specified {@code String}
	 * 
	 * @throws PCFException
	 *             if the string cannot be parsed or is {@code null}
	 */
	public static Date toDt(String val) {
		
		if(ValidatorUtils.empty(val)) {
			throw new PCFException(ModelError.NULL_PARAM);
		}
		
		// Text that does not match dd/MM/yyyy makes parse throw, which surfaces as DATE_HANDLER.
		// Empty text is rejected earlier as NULL_PARAM.
		try {
			DateTimeFormat format = DateTimeFormat.getFormat(PATTERN_DEFAULT);
			return format.parse(val);
		}catch (Exception e) {
			throw new PCFException(ModelError.DATE_HANDLER);
		}
		
	}
	
	/**
	 * Returns a {@code String} value in the specified pattern representing the specified {@code Date}.
	 * 
	 * @param dt {@code Date}
	 * @param pattern {@code STRING}
	 * 
	 * @return a {@code String} value with {@code pattern} 
	 * 
	 * @throws PCFException
	 * 			If the {@code Date} is null. 
	 */
	public static String frDt(Date dt, String pattern) {
		if(ValidatorUtils.isNull(dt)) {
			throw new PCFException(ModelError.NULL_PARAM);
		}
		
		// An invalid pattern also ends up as DATE_HANDLER, and its cause is not kept.
		try {			
			DateTimeFormat format = DateTimeFormat.getFormat(pattern);
			return format.format(dt);
		}catch (Exception e) {
			throw new PCFException(ModelError.DATE_HANDLER);
		}
		
	}
	
	/**
	 *	@return a {@code String} value in {@link #PATTERN_DEFAULT} representing the specified {@code Date}.
	 * 
	 * @param dt {@code Date}
	 * 
	 * @throws PCFException
	 * 			If the {@code Date} is null. 
	 */
	public static String frDt(Date dt) {
		if(ValidatorUtils.isNull(dt)) {
			throw new PCFException(ModelError.NULL_PARAM);
		}
		
		try {			
			DateTimeFormat format = DateTimeFormat.getFormat(PATTERN_DEFAULT);
			return format.format(dt);
		}catch (Exception e) {
			throw new PCFException(ModelError.DATE_HANDLER);
		}
		
	}

}
