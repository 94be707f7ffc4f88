/*
 * Tests for Reader's console input methods. Each test scripts the typed lines with type, captures
 * everything printed, then checks the returned values, the error message printed for each rejected
 * line, and the NoSuchElementException once input runs out. The plain readers ask again after a
 * rejected line, while the Null variants return null for an empty or rejected line. Each test
 * starts with the default locale pinned and output redirected, and ends with the saved stream,
 * output and locale put back, so no test leaks global state into the next.
 */
package br.edu.norsavio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ReaderTest {

	/**
	 * Printed by Reader each time it rejects a line; tests search for it or count it in the
	 * captured output.
	 */
	private static final String ERROR_ACTION = "INVALID VALUE! TYPE AGAIN.";

	/**
	 * Saved when the test instance is built, before captureOutput replaces them, so restore can
	 * put them back.
	 */
	private final InputStream systemIn = System.in;
	private final PrintStream systemOut = System.out;
	private final Locale locale = Locale.getDefault();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeEach
	void captureOutput(){
		// Pins locale-dependent parsing and formatting so the expected text does not change from
		// machine to machine.
		Locale.setDefault(Locale.ROOT);
		// Autoflush is on so each print lands in the buffer before printed reads it.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	@AfterEach
	void restore(){
		System.setIn(systemIn);
		System.setOut(systemOut);
		Locale.setDefault(locale);
	}

	/**
	 * Hands out one typed line per read, as a terminal does, then the end of input once, and fails on
	 * any read after that so that a reader that asks again cannot spin forever.
	 */
	private static void type(String... lines){
		System.setIn(new InputStream(){
			private int line = 0;
			private int position = 0;
			private boolean ended = false;

			@Override
			public int read(){
				byte[] one = new byte[1];
				// Masking with 0xff keeps bytes above 127 from coming back negative, which would
				// look like end of input.
				return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
			}

			@Override
			public int read(byte[] buffer, int offset, int length){
				// Handing out end of input once and failing after that keeps a reader that keeps
				// asking from looping forever.
				if(line == lines.length && ended)
					throw new AssertionError("read again after the end of input");
				if(line == lines.length){
					ended = true;
					return -1;
				}
				byte[] bytes = (lines[line] + "\n").getBytes(StandardCharsets.UTF_8);
				// A call never returns more than the rest of the current line. For example, with
				// "abc\n" and a length of 2, the calls return 2 bytes, then 2 more, and only then
				// does line advance.
				int count = Math.min(length, bytes.length - position);
				System.arraycopy(bytes, position, buffer, offset, count);
				position += count;
				if(position == bytes.length){
					line++;
					position = 0;
				}
				return count;
			}
		});
	}

	private String printed(){
		return out.toString(StandardCharsets.UTF_8);
	}

	private static String format(Date date){
		// Dates are compared as dd/MM/yyyy text, so the time of day does not matter.
		return new SimpleDateFormat("dd/MM/yyyy").format(date);
	}

	@Test
	void mainWalksThroughEveryReaderAndEchoesEachValue(){
		type("abc", "", "b", "",
			"ola mundo", "x y", "",
			"7", "abc", "8", "abc",
			"9000000000", "1", "2",
			"3,5", "1.25", "x",
			"2,25", "4", "5,5",
			"TRUE", "maybe", "false", "True",
			"25/12/2020", "bad", "01/01/0999", "01/01/0999");

		Reader.main(new String[0]);

		String printed = printed();
		// Each echo is searched for after the end of the previous match, so the order is checked
		// and not just presence.
		int from = 0;
		for(String echo : new String[]{"Caractere: a", ERROR_ACTION, "Caractere: b", "Caractere: valor nulo.",
				"String: ola mundo", "String: x y", "String: valor nulo.",
				"Número inteiro: 7", ERROR_ACTION, "Número inteiro: 8", "Número inteiro: valor nulo.",
				"Número inteiro longo: 9000000000", "Número inteiro longo: 1", "Número inteiro longo: 2",
				"Número real simples precisão: 3.50", "Número real simples precisão: 1.25", "Número real simples precisão: valor nulo",
				"Número real: 2.25", "Número real: 4.00", "Número real: 5.50",
				"Valor booleano: true", ERROR_ACTION, "Valor booleano: false", "valor booleano: true",
				"Data: 25/12/2020", ERROR_ACTION, "Data: 01/01/0999", "Data: 01/01/0999", "FIM DO PROGRAMA."}){
			int at = printed.indexOf(echo, from);
			assertTrue(at >= 0, "missing \"" + echo + "\" after: " + printed.substring(from));
			from = at + echo.length();
		}
	}

	@Test
	void characterIsTheFirstOfANonEmptyLine(){
		type("", "xyz", "");

		assertEquals('x', Reader.readCharacter("Caractere: "));
		assertTrue(printed().contains(ERROR_ACTION));
		assertNull(Reader.readCharacterNull("Caractere: "));
		// All typed lines are used up, so the end of input surfaces as this exception instead of a
		// retry.
		assertThrows(NoSuchElementException.class, () -> Reader.readCharacter("Caractere: "));
	}

	@Test
	void stringKeepsSpacesAndRejectsAnEmptyLine(){
		type("", "  a b  ", "", "   ");

		assertEquals("  a b  ", Reader.readString("String: "));
		assertTrue(printed().contains(ERROR_ACTION));
		assertNull(Reader.readStringNull("String: "));
		assertEquals("   ", Reader.readStringNull("String: "));
		assertThrows(NoSuchElementException.class, () -> Reader.readString("String: "));
	}

	@Test
	void intFollowsParseIntRules(){
		type("abc", " 7", "1.5", "-42", "2147483648");

		assertEquals(-42, Reader.readInt("Inteiro: "));
		// With a limit of -1, split keeps a trailing empty piece, so the pieces minus one equals
		// the number of messages. Here that is 3, for "abc", " 7" and "1.5". The read then takes
		// "-42", and readIntNull gets the overflowing "2147483648".
		assertEquals(3, printed().split(ERROR_ACTION, -1).length - 1);
		assertNull(Reader.readIntNull("Inteiro: "));
		assertThrows(NoSuchElementException.class, () -> Reader.readInt("Inteiro: "));
	}

	@Test
	void longTakesTheLongRange(){
		// "2147483648" is one past the int range but a valid long. "9223372036854775808" is one
		// past the long range, so readLongNull returns null.
		type("abc", "2147483648", "9223372036854775808");

		assertEquals(2147483648L, Reader.readLong("Longo: "));
		assertTrue(printed().contains(ERROR_ACTION));
		assertNull(Reader.readLongNull("Longo: "));
		assertThrows(NoSuchElementException.class, () -> Reader.readLong("Longo: "));
	}

	@Test
	void floatReadsACommaAsTheDecimalPoint(){
		// "1,234.5" is rejected, so readFloatNull returns null for it and the next call reads
		// "-0.25".
		type("abc", "3,5", "1,234.5", "-0.25");

		assertEquals(3.5f, Reader.readFloat("Real: "));
		assertTrue(printed().contains(ERROR_ACTION));
		assertNull(Reader.readFloatNull("Real: "));
		assertEquals(-0.25f, Reader.readFloatNull("Real: "));
		assertThrows(NoSuchElementException.class, () -> Reader.readFloat("Real: "));
	}

	@Test
	void doubleReadsACommaAsTheDecimalPoint(){
		type("", "2,25", "abc");

		assertEquals(2.25, Reader.readDouble("Real: "));
		assertTrue(printed().contains(ERROR_ACTION));
		assertNull(Reader.readDoubleNull("Real: "));
		assertThrows(NoSuchElementException.class, () -> Reader.readDouble("Real: "));
	}

	@Test
	void boolTakesTrueOrFalseInAnyCase(){
		type("maybe", "TRUE", "False", "maybe");

		assertEquals(true, Reader.readBool("Booleano: "));
		assertTrue(printed().contains(ERROR_ACTION));
		assertEquals(false, Reader.readBoolNull("Booleano: "));
		assertNull(Reader.readBoolNull("Booleano: "));
		assertThrows(NoSuchElementException.class, () -> Reader.readBool("Booleano: "));
	}

	@Test
	void dateIsReadAsDayMonthYear(){
		type("bad", "25/12/2020", "bad");

		assertEquals("25/12/2020", format(Reader.readDate("Data: ")));
		assertTrue(printed().contains(ERROR_ACTION));
		assertNull(Reader.readDateNull("Data: "));
		assertThrows(NoSuchElementException.class, () -> Reader.readDate("Data: "));
	}

	@Test
	void converterStringToDateIsLenientAndThrowsOnlyOnAnUnparsableStart() throws Exception{
		// Parsing is lenient, so day 32 of January rolls over to 1 February. Trailing text after a
		// valid date is ignored.
		assertEquals("01/02/2020", format(Reader.converterStringToDate("32/01/2020")));
		assertEquals("25/12/2020", format(Reader.converterStringToDate("25/12/2020 e mais")));
		assertThrows(ParseException.class, () -> Reader.converterStringToDate("x25/12/2020"));
	}
}
