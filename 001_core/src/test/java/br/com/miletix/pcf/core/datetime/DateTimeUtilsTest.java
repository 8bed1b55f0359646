/*
 * Tests for DateTimeUtils covering parse errors, calendar arithmetic, truncated differences,
 * comparisons and truncation to a pattern. Errors are checked by the ModelError inside the thrown
 * PCFException. Empty input gives NULL_PARAM, and input that cannot be handled gives DATE_HANDLER.
 * The dt helper parses with minutes, while the one-argument toDt uses the default day pattern.
 */
package br.com.miletix.pcf.core.datetime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.miletix.pcf.basic.exception.PCFException;
import br.com.miletix.pcf.basic.models.ModelError;

import java.util.Date;

import org.junit.jupiter.api.Test;

class DateTimeUtilsTest {

	private static Date dt(String text) {
		// The pattern includes hours and minutes, so the difference tests can place instants
		// inside a day.
		return DateTimeUtils.toDt(text, "dd/MM/yyyy HH:mm");
	}

	@Test
	void parseErrors() {
		assertEquals(ModelError.NULL_PARAM, assertThrows(PCFException.class, () -> DateTimeUtils.toDt("")).getModelError());
		// Text that does not fit the pattern raises DATE_HANDLER, unlike empty text, which raises
		// NULL_PARAM.
		assertEquals(ModelError.DATE_HANDLER, assertThrows(PCFException.class, () -> DateTimeUtils.toDt("ontem")).getModelError());
		assertEquals(ModelError.NULL_PARAM, assertThrows(PCFException.class, () -> DateTimeUtils.addDay(null, 1)).getModelError());
		// A null calendar unit counts as a date-handling error, not as a null parameter.
		assertEquals(ModelError.DATE_HANDLER, assertThrows(PCFException.class,
				() -> DateTimeUtils.add(new Date(), 1, null)).getModelError());
		assertEquals(ModelError.NULL_PARAM, assertThrows(PCFException.class,
				() -> DateTimeUtils.differenceDaysBetweenDate(null, new Date())).getModelError());
	}

	@Test
	void addRollsAndClamps() {
		// Adding a day to the last day of a year moves into the next year.
		assertEquals(DateTimeUtils.toDt("01/01/2021"), DateTimeUtils.addDay(DateTimeUtils.toDt("31/12/2020"), 1));
		// Adding a month to 31/01 clamps to the last day of February instead of overflowing into
		// March.
		assertEquals(DateTimeUtils.toDt("28/02/2021"), DateTimeUtils.addMonth(DateTimeUtils.toDt("31/01/2021"), 1));
		// Adding a year to 29/02 lands on 28/02, because the next year has no leap day.
		assertEquals(DateTimeUtils.toDt("28/02/2021"), DateTimeUtils.addYear(DateTimeUtils.toDt("29/02/2020"), 1));
	}

	@Test
	void differencesTruncateTowardZero() {
		// The span is 36 hours, which gives 1 whole day after truncation.
		assertEquals(1, DateTimeUtils.differenceDaysBetweenDate(dt("01/01/2020 00:00"), dt("02/01/2020 12:00")));
		// Reversed, the result is -1, not -2, so truncation goes toward zero rather than down.
		assertEquals(-1, DateTimeUtils.differenceDaysBetweenDate(dt("02/01/2020 12:00"), dt("01/01/2020 00:00")));
		// 90 minutes truncate to 1 hour.
		assertEquals(1, DateTimeUtils.differenceHoursBetweenDate(dt("01/01/2020 10:00"), dt("01/01/2020 11:30")));
	}

	@Test
	void comparisonsAndFormat() {
		Date a = dt("01/01/2020 10:00");
		Date b = dt("01/01/2020 11:00");
		assertTrue(DateTimeUtils.isGreater(b, a));
		// isGreater is strict, so a date is not greater than itself.
		assertFalse(DateTimeUtils.isGreater(a, a));
		assertTrue(DateTimeUtils.isLessThan(a, b));
		assertTrue(DateTimeUtils.isEquals(a, dt("01/01/2020 10:00")));
		// frt with the default pattern drops the time, leaving the start of the day.
		assertEquals(DateTimeUtils.toDt("01/01/2020"), DateTimeUtils.frt(b, DateTimeUtils.PATTERN_DEFAULT));
	}
}
