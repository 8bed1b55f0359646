package br.com.miletix.pcf.core.datetime;

import br.com.miletix.pcf.basic.exception.PCFException;
import br.com.miletix.pcf.basic.models.ModelError;
import br.com.miletix.pcf.basic.utils.ValidatorUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Static helpers over java.util.Date. Bad input surfaces as PCFException rather than parse or null
 * exceptions.
 */
public class DateTimeUtils {

    /**
     * Padrão para data dd/MM/yyyy
     */
    public static final String PATTERN_DEFAULT = "dd/MM/yyyy";

    public enum TypeField {
        DAY, MONTH, YEAR
    }

    DateTimeUtils() { }

    /**
     * Retorna a data atual
     * @return
     */
    public static Date now() {
        return new Date();
    }

    /**
     * Converter String para um java.util.Date
     * @param text
     * @param pattern
     * @return
     */
    public static Date toDt(String text, String pattern) {
        // Null or empty text fails with NULL_PARAM before parsing, not with DATE_HANDLER.
        if(ValidatorUtils.empty(text))
            throw new PCFException(ModelError.NULL_PARAM);
        try {
            // A new SimpleDateFormat per call keeps calls independent across threads. It is
            // lenient by default, so "32/01/2020" parses as 01/02/2020. Any failure, including a
            // bad pattern, becomes DATE_HANDLER.
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            return format.parse(text);
        } catch (Exception e) {
            throw new PCFException(ModelError.DATE_HANDLER);
        }
    }

    /**
     * Converter String para um java.util.Date
     * @param text
     * @return
     */
    public static Date toDt(String text) {
        return toDt(text, PATTERN_DEFAULT);
    }

    /**
     * Adiciona o valor de acordo TypeField na data informada
     * @param date
     * @param value
     * @param typeField
     * @return
     */
    public static Date add(Date date, Integer value, TypeField typeField)
    {
        // typeField is not checked here. A null one throws inside the try and comes out as
        // DATE_HANDLER.
        if(ValidatorUtils.isNull(date) || ValidatorUtils.isNull(value))
            throw new PCFException(ModelError.NULL_PARAM);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Overflow rolls into larger fields: 31/12/2020 plus 1 DAY gives 01/01/2021. Adding 1
            // MONTH to 31/01/2021 clamps to 28/02/2021.
            if(typeField.equals(TypeField.DAY))
                calendar.add(Calendar.DAY_OF_YEAR, value);
            else if(typeField.equals(TypeField.MONTH))
                calendar.add(Calendar.MONTH, value);
            else if (typeField.equals(TypeField.YEAR))
                calendar.add(Calendar.YEAR, value);
            return calendar.getTime();
        } catch (Exception e) {
            throw new PCFException(ModelError.DATE_HANDLER);
        }
    }

    /**
     * Adiciona dias na data informada
     * @param date
     * @param value
     * @return
     */
    public static Date addDay(Date date, Integer value) {
        return add(date, value, TypeField.DAY);
    }

    /**
     * Adiciona meses na data informada
     * @param date
     * @param value
     * @return
     */
    public static Date addMonth(Date date, Integer value) {
        return add(date, value, TypeField.MONTH);
    }

    /**
     * Adiciona anos na data informada
     * @param date
     * @param value
     * @return
     */
    public static Date addYear(Date date, Integer value) {
        return add(date, value, TypeField.YEAR);
    }

    /**
     * Calcula a diferença em milisegundos entre duas datas
     * @param dataInicio
     * @param dataFinal
     * @return
     */
    private static long calculateBetweenDates(Date dataInicio, Date dataFinal) {
        if(ValidatorUtils.isNull(dataInicio) || ValidatorUtils.isNull(dataFinal))
            throw new PCFException(ModelError.NULL_PARAM);
        Calendar calendarDtIni = Calendar.getInstance();
        calendarDtIni.setTime(dataInicio);
        Calendar calendarDtFim = Calendar.getInstance();
        calendarDtFim.setTime(dataFinal);
        // End minus start, so the result is negative when the end is earlier.
        return calendarDtFim.getTimeInMillis() - calendarDtIni.getTimeInMillis();
    }

    /**
     * Calcula a diferença em dias de duas datas
     * @param dataInicio
     * @param dataFinal
     * @return
     */
    public static long differenceDaysBetweenDate(Date dataInicio, Date dataFinal) {
        long diferenca = calculateBetweenDates(dataInicio, dataFinal);
        long tempoDia = 86400000;
        // A day is a fixed 86,400,000 ms, and division truncates toward zero. 36 hours gives 1 and
        // -36 hours gives -1.
        return diferenca / tempoDia;
    }

    /**
     * Calcular a diferença em horas de duas datas
     * @param dataInicio
     * @param dataFinal
     * @return
     */
    public static long differenceHoursBetweenDate(Date dataInicio, Date dataFinal) {
        long diferenca = calculateBetweenDates(dataInicio, dataFinal);
        // One hour is 3,600,000 ms. 90 minutes gives 1.
        long tempoHora = 3600000;
        return diferenca / tempoHora;
    }

    /**
     * Verifica se a dataInicio é maior que a dataFinal
     * @param dataInicio
     * @param dataFinal
     */
    public static boolean isGreater(Date dataInicio, Date dataFinal) {
        Calendar calendarDtIni = Calendar.getInstance();
        calendarDtIni.setTime(dataInicio);
        Calendar calendarDtFim = Calendar.getInstance();
        calendarDtFim.setTime(dataFinal);
        // Calendar.compareTo compares instants and returns exactly -1, 0 or 1, so testing for 1 is
        // exact.
        return calendarDtIni.compareTo(calendarDtFim) == 1;
    }

    /**
     * Verifica se a dataInicio é igual a dataFinal
     * @param dataInicio
     * @param dataFinal
     */
    public static boolean isEquals(Date dataInicio, Date dataFinal) {
        Calendar calendarDtIni = Calendar.getInstance();
        calendarDtIni.setTime(dataInicio);
        Calendar calendarDtFim = Calendar.getInstance();
        calendarDtFim.setTime(dataFinal);
        return calendarDtIni.compareTo(calendarDtFim) == 0;
    }

    /**
     * Verifica se a dataInicio é menor que a dataFinal
     * @param dataInicio
     * @param dataFinal
     * @return
     */
    public static boolean isLessThan(Date dataInicio, Date dataFinal) {
        Calendar calendarDtIni = Calendar.getInstance();
        calendarDtIni.setTime(dataInicio);
        Calendar calendarDtFim = Calendar.getInstance();
        calendarDtFim.setTime(dataFinal);
        return calendarDtIni.compareTo(calendarDtFim) == -1;
    }

    /**
     * Formate a data
     * @param date
     * @param pattern
     * @return
     */
    public static Date frt(Date date, String pattern) {
        // Formatting then parsing drops what the pattern leaves out. With "dd/MM/yyyy", 15:30 on a
        // day comes back as midnight of that day.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        String dateFormat = format.format(date);
        return toDt(dateFormat, pattern);
    }

}
