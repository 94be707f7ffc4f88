/*
 * Reads typed values from standard input for a console program and demonstrates them in main. Each
 * type has three layers. A private reader opens a new Scanner on System.in, reads one line (one
 * token for booleans), parses it and throws on any failure. A public looping reader prints the
 * prompt and retries until parsing succeeds. A Null variant prompts once and returns null on any
 * failure. The looping readers rethrow NoSuchElementException, which means input has ended, so a
 * closed stream ends the program instead of prompting forever.
 */
package br.edu.norsavio;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.InputMismatchException;
import java.util.NoSuchElementException;
import java.util.Scanner;

public class Reader {

	/**
	 * Printed after every rejected entry in the looping readers, then the prompt is shown again.
	 */
	private static final String ERROR_ACTION = "INVALID VALUE! TYPE AGAIN.";
	/**
	 * Each reader assigns a new Scanner here and uses it only within that same call, so no scanner
	 * state is relied on between calls.
	 */
	private static Scanner scanner;
	
	/**
	 * Keeps only the first character of the next line, so "abc" gives 'a'. An empty line throws a
	 * plain Exception, which the public callers treat as invalid input. End of input surfaces from
	 * nextLine as NoSuchElementException.
	 */
	private static Character readCharacter() throws Exception{
		
		Character value = null;
		String string = null;
		
		scanner = new Scanner(System.in);
		string = scanner.nextLine();
		
		if(string == null || string.equals(""))
			throw new Exception();
		
		value = new Character(string.charAt(0));
		
		return value;
	}
	
	/**
	 * Returns only after the private reader succeeds, so callers get a non-null Character unless
	 * input ends.
	 */
	public static Character readCharacter(String msg){
		
		Character value = null;
		
		Boolean flag = null;
		
		do{
			flag = new Boolean(false);

			System.out.print(String.format("\n %s", msg));
			
			try{
				value = Reader.readCharacter();

				if(value == null){
					flag = new Boolean(true);
					System.out.println(String.format("\n %s", ERROR_ACTION));
				}

			}
			catch(Exception e){
				// Input has run out, and retrying would print the prompt in an endless loop, so
				// the exception is passed to the caller instead.
				if(e instanceof NoSuchElementException)
					throw (NoSuchElementException) e;
				flag = new Boolean(true);
				System.out.println(String.format("\n %s", ERROR_ACTION));
			}
		}while(flag);
		
		return value;
	}

	/**
	 * Prompts once. An empty line and end of input both yield null, since every exception is
	 * caught.
	 */
	public static Character readCharacterNull(String msg){
		
		Character value = null;
		
		scanner = new Scanner(System.in);
		System.out.print(String.format("\n %s", msg));
		
		try{
			value = Reader.readCharacter();
		}
		catch(Exception e){
			value = null;
		}
		
		return value;
	}
	
	/**
	 * Returns the whole next line, spaces included. Only an empty line throws, so " " is accepted
	 * but "" is not.
	 */
	private static String readString() throws Exception{
		
		String value = null;
		
		scanner = new Scanner(System.in);
		value = scanner.nextLine();
		
		if(value != null && value.equals("")){
			value = null;
			throw new Exception();
		}
		
		return value;
	}
	
	/**
	 * Repeats the prompt until a non-empty line arrives, for example retrying after a bare Enter.
	 */
	public static String readString(String msg){
		
		String value = null;
		
		Boolean flag = null;
		do{
			flag = new Boolean(false);

			System.out.print(String.format("\n %s", msg));
		
			try{
				value = Reader.readString();
			
			
			if(value == null || value.equals("")){
				System.out.println(String.format("\n %s", ERROR_ACTION));
				flag = new Boolean(true);
		}
		}
			catch(Exception e){
				if(e instanceof NoSuchElementException)
					throw (NoSuchElementException) e;
				System.out.println(String.format("\n %s", ERROR_ACTION));
				flag = new Boolean(true);
			}
		}
		while(flag);
	
		return value;	
	}

	/**
	 * Unlike the looping form, this swallows end of input as well, returning null instead of
	 * throwing.
	 */
	public static String readStringNull(String msg){
		
		String value = null;
		
		System.out.print(String.format("\n %s", msg));
		
		try{
			value = Reader.readString();
			if(value != null && value.equals(""))
			     value = null;
		}
		
		catch(Exception e){
			value = null;
		}
		
		return value;
	} 
	
	/**
	 * parseInt accepts only an optional sign and digits: "-42" gives -42, while " 42", "4.0" or
	 * "3000000000" (above 2147483647) throw NumberFormatException.
	 */
	private static Integer readInt() throws Exception{
		
		Integer value = null;
		String string = null;
		
		scanner = new Scanner(System.in);
		
		try{
			string = scanner.nextLine();
			value = new Integer(Integer.parseInt(string));
		}
		catch(Exception e){
			throw e;
		}
		
		return value;
	}
	
	/**
	 * NumberFormatException is not a NoSuchElementException, so malformed or overflowing numbers
	 * loop back to the prompt.
	 */
	public static Integer readInt(String msg){
		
		Integer value = null;
		
		Boolean flag = null;
		do{
            flag = new Boolean(false);
			
			System.out.print(String.format("\n %s", msg));
			
			try{
				
				value = Reader.readInt();
				
			}
			
			catch(Exception e){
				if(e instanceof NoSuchElementException)
					throw (NoSuchElementException) e;
				System.out.println(String.format("\n %s", ERROR_ACTION));
				flag = new Boolean(true);
			}
		}
		
		while(flag);
		
		return value;
	}	

	/**
	 * Any parse failure, including overflow, returns null after a single prompt.
	 */
	public static Integer readIntNull(String msg){
		
		Integer value = null;
		
		System.out.print(String.format("\n %s", msg));
		
		try{
			value = Reader.readInt();
		}
		catch(Exception e){
			value = null;
		}
		
		return value;
	}
	
	/**
	 * Same rules as readInt but over the long range, so "3000000000" parses while
	 * "9223372036854775808" overflows and throws.
	 */
	private static Long readLong() throws Exception{
		
		Long value = null;
		String string = null;

		try{
			scanner = new Scanner(System.in);
			string = scanner.nextLine();
			
			value = Long.parseLong(string);
		}
		
		catch(Exception e){
			throw e;
		}
		
		return value;
	
	}
	
	/**
	 * Loops on NumberFormatException and ends only on a parsed value or on end of input.
	 */
	public static Long readLong(String msg){
		
		Long value = null;
		
		Boolean flag = null;
		
		do{
			
			flag = new Boolean(false);
			
			System.out.print(String.format("\n %s", msg));
			
			try{
				value = Reader.readLong();
			}
			
			catch(Exception e){
				if(e instanceof NoSuchElementException)
					throw (NoSuchElementException) e;
				System.out.println(String.format("\n %s", ERROR_ACTION));
				flag = new Boolean(true);
			}
		}
		
		while(flag);
		
		return value;
	}
	
	public static Long readLongNull(String msg){
		
		Long value = null;
		
		System.out.print(String.format("\n %s", msg));
		
		try{
			value = Reader.readLong();
		}
		catch(Exception e){
			value = null;
		}
		
		return value;
	}
	
	/**
	 * Float.parseFloat ignores surrounding whitespace and accepts forms such as "1e3". Unparseable
	 * text throws NumberFormatException.
	 */
	private static Float readFloat() throws Exception{
		
		Float value = null;
		
		String string = null;
		
		try{
			scanner = new Scanner(System.in);
			string = scanner.nextLine();
			
			// Accepts a comma as the decimal separator: "3,5" becomes "3.5", giving 3.5f. Every
			// comma is replaced, so "1,234,5" becomes "1.234.5" and fails to parse.
			if(string.contains(","))
				string = string.replaceAll(",", ".");
			
			value = Float.parseFloat(string);
		}
		
		catch(Exception e){
			throw e;
		}

		return value;
	}
	
	/**
	 * Retries on any bad number. Only end of input escapes the loop without a value.
	 */
	public static Float readFloat(String msg){
		
		Float value = null;
		
		Boolean flag = null;

		do{
		
			flag = new Boolean(false);
			
			System.out.print(String.format("\n %s", msg));
			
			try{
				value = Reader.readFloat();
			}
			
			catch(Exception e){
				if(e instanceof NoSuchElementException)
					throw (NoSuchElementException) e;

				System.out.println(String.format("\n %s", ERROR_ACTION));
				flag = new Boolean(true);
			}
		}
		
		while(flag);
		
		return value;
	}
	
	/**
	 * The prompt is inside the try, but printing does not throw here, so only the read can produce
	 * null.
	 */
	public static Float readFloatNull(String msg){
		
		Float value = null;

		try{
			
			System.out.print(String.format("\n %s", msg));
			value = Reader.readFloat();
			
		}
		
		catch(Exception e){
			
			value = null;
		}
		
		return value;
	}

	/**
	 * Same comma handling as readFloat. replace treats "," literally, while replaceAll there
	 * treats it as a regex that also matches only a comma, so both behave alike.
	 */
	private static Double readDouble() throws Exception{
		
		Double value = null;
		String string = null;
		
		try{
			scanner = new Scanner(System.in);
			string = scanner.nextLine();
			
			if(string.contains(","))
				string = string.replace(",", ".");
			
			value = Double.parseDouble(string);
		}
		
		catch(Exception e){
			
			throw e;
		}
		
		return value;
	}
	
	public static Double readDouble(String msg){
		
		Double valor = null;
		
		Boolean flag = null;
		
		do{
			flag = new Boolean(false);
			
			System.out.print(String.format("\n %s", msg));
			
			try{
				valor = Reader.readDouble();
			}
			
			catch(Exception e){
				if(e instanceof NoSuchElementException)
					throw (NoSuchElementException) e;
				System.out.println(String.format("\n %s", ERROR_ACTION));
				flag = new Boolean(true);
			}
		}
		
		while(flag);

		return valor;
	}

	public static Double readDoubleNull(String msg){
		
		Double value = null;
		
		try{
			System.out.print(String.format("\n %s", msg));
			value = Reader.readDouble();
		}
		
		catch(Exception e){
			value = null;
		}
		
		return value;
	}
	
	/**
	 * nextBoolean reads the next whitespace-delimited token rather than a line. It accepts "true"
	 * or "false" in any letter case and skips blank lines while waiting. Other tokens such as
	 * "yes" throw InputMismatchException.
	 */
	private static Boolean readBool() throws Exception{
		
		Boolean value = null;
		
		scanner = new Scanner(System.in);
		
		try{
			value = scanner.nextBoolean();
		}
		
		catch(Exception e){
			throw e;
		}
		
		return value;
	}
	
	public static Boolean readBool(String msg){
		
		Boolean value = null;
		
		Boolean flag = null;
		
		do{
		
			flag = new Boolean(false);
			
			System.out.print(String.format("\n %s", msg));
			
			try{
				value = Reader.readBool();
			}
			
			catch(Exception e){
				// InputMismatchException extends NoSuchElementException, so it is excluded here.
				// Without that check, a mistyped token would end the program instead of being
				// retried.
				if(e instanceof NoSuchElementException && !(e instanceof InputMismatchException))
					throw (NoSuchElementException) e;
				System.out.println(String.format("\n %s", ERROR_ACTION));
				flag = new Boolean(true);
			}
		}
		
		while(flag);
		
		return value;
	}
	
	public static Boolean readBoolNull(String msg){
		
		Boolean value = null;
		
		System.out.print(String.format("\n %s", msg));
		
		try{
			value = Reader.readBool();
		}
		
		catch(Exception e){
			value = null;
		}
		
		return value;
	}
	
	/**
	 * Reads one line and hands it to converterStringToDate. A ParseException from there propagates
	 * unchanged.
	 */
	private static Date readDate() throws Exception{
		
		Date value = null;
		String source = null;
		
		try{
			scanner = new Scanner(System.in);
			source = scanner.nextLine();
			
			value = converterStringToDate(source);
		}

		catch(Exception e){
			throw e;
		}
		
		return value;
	}
	
	/**
	 * Loops until the line parses as a date in the dd/MM/yyyy pattern.
	 */
	public static Date readDate(String msg){
		
		Date value = null;
		
		Boolean flag = null;
		
		do{
			flag = new Boolean(false);
		
			System.out.print(String.format("\n %s", msg));
			
			try{
				value = Reader.readDate();
			}
			
			catch(Exception e){
				if(e instanceof NoSuchElementException)
					throw (NoSuchElementException) e;
				flag = new Boolean(true);
				System.out.println(String.format("\n %s", ERROR_ACTION));
			}
		}
		
		while(flag);
		
		return value;
	}
	
	public static Date readDateNull(String msg){
		
		Date value = null;
		
		System.out.print(String.format("\n %s", msg));
		
		try{
			value = Reader.readDate();
		}
		
		catch(Exception e){
			
			value = null;
		}
		
		return value;
	}
	
	/**
	 * Creates a new SimpleDateFormat on each call and returns midnight of the parsed day in the
	 * default time zone. The format is lenient by default, so an out-of-range day or month rolls
	 * into the following month or year instead of failing. parse(String) also ignores text left
	 * after a match. It throws ParseException only when no date matches from the start.
	 */
	public static Date converterStringToDate(String source) throws Exception{
		
		Date data = null;
		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		
		try{
			data = dateFormat.parse(source);
		}
		catch(Exception e){
			throw e;
		}
		
		return data;
	}
	
	/**
	 * Runs every type through its three forms in order: the private reader inside try-catch, the
	 * looping reader, then the Null variant. Each step waits for its own input line.
	 */
	public static void main(String[] args){
		
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		Character character = null;
		String string = null;
		Integer intNumber = null;
		Long longNumber = null;
		Float floatNumber = null;
		Double doubleNumber = null;
		Boolean boolValue = null;
		Date date = null;
		
		// Estrutura try-catch
		try{
			System.out.print("\n Entre com um caractere: ");
			character = Reader.readCharacter();
		}
		catch(Exception e){
			character = null;
		}
		// A failed direct read leaves null, which is shown as "valor nulo." rather than
		// dereferenced.
		System.out.println(String.format("\n Caractere: %s", character != null ? character.toString() : "valor nulo."));

		character = Reader.readCharacter("Entre com um caractere: ");		
		// The looping reader returns only after success, so toString is not reached with null. End
		// of input would instead leave main with NoSuchElementException.
		System.out.println(String.format("\n Caractere: %s", character.toString()));
		
		character = Reader.readCharacterNull("Entre com um caractere: ");		
		System.out.println(String.format("\n Caractere: %s", character != null ? character.toString() : "valor nulo."));
		
		try{
			
			System.out.print("\n Entre com uma string: ");
			string = Reader.readString();
		}
		
		catch(Exception e){
			
			string = null;
		}
		
		System.out.println(String.format("\n String: %s", string != null ? string : "valor nulo."));
		
		string = Reader.readString("Entre com uma string: ");
		System.out.println(String.format("\n String: %s", string));
		
		string = Reader.readStringNull("Entre com uma string: ");
		System.out.println(String.format("\n String: %s", string != null ? string : "valor nulo."));
		
		try{
			
			System.out.print("\n Entre com um número inteiro: ");
			intNumber = Reader.readInt();
			// If readInt throws, this print is skipped and the catch prints the null message
			// instead.
			System.out.println(String.format("\n Número inteiro: %d", intNumber.intValue()));
		}
		
		catch(Exception e){
			
			System.out.println("\n Valor nulo.");
		}
		
		intNumber = Reader.readInt("Entre com um número inteiro: ");
		System.out.println(String.format("\n Número inteiro: %d", intNumber.intValue()));
		
		intNumber = Reader.readIntNull("Entre com um número inteiro: ");
		System.out.println(String.format("\n Número inteiro: %s", intNumber != null ? intNumber.toString() : "valor nulo."));
		
		try{
			
			System.out.print("\n Entre com um número inteiro longo: ");
			longNumber = Reader.readLong();
			System.out.println(String.format("\n Número inteiro longo: %d", longNumber.longValue()));
		}
		
		catch(Exception e){
			
			System.out.println("\n Valor nulo.");
		}
		
		longNumber = Reader.readLong("Entre com um número inteiro longo: ");
		System.out.println(String.format("\n Número inteiro longo: %d", longNumber.longValue()));
	
		longNumber = Reader.readLongNull("Entre com um número inteiro longo: ");
		System.out.println(String.format("\n Número inteiro longo: %s", longNumber != null ? longNumber.toString() : "valor nulo."));

		try{
			
			System.out.print("\n Entre com um número real simples precisão: ");
			floatNumber = Reader.readFloat();
			// %.2f rounds to two decimals and uses the default locale's decimal separator, so 3.5
			// may print as "3,50".
			System.out.println(String.format("\n Número real simples precisão: %.2f", floatNumber.floatValue()));
		}
		
		catch(Exception e){
			
			System.out.println("\n Valor nulo.");
		}

		
		floatNumber = Reader.readFloat("Entre com um número real simples precisão: ");
		System.out.println(String.format("\n Número real simples precisão: %.2f", floatNumber.floatValue()));
		
		floatNumber = Reader.readFloatNull("Entre com um número real simples precisão: ");
		// DecimalFormat "0.00" always shows two decimals: 3.14159 prints "3.14" and 2 prints
		// "2.00".
		System.out.println(String.format("\n Número real simples precisão: %s", (floatNumber != null ? decimalFormat.format(floatNumber.floatValue()) : "valor nulo")));
		
		
		try{
			
			System.out.print("\n Entre com um número real: ");
			doubleNumber = Reader.readDouble();
			System.out.println(String.format("\n Número real: %.2f", doubleNumber.doubleValue()));
		}
		
		catch(Exception e){
			
			System.out.println("\n Valor nulo.");
		}

		
		doubleNumber = Reader.readDouble("Entre com um número real: ");
		System.out.println(String.format("\n Número real: %.2f", doubleNumber.doubleValue()));

		doubleNumber = Reader.readDoubleNull("Entre com um número real: ");
		System.out.println(String.format("\n Número real: %s", (doubleNumber != null ? decimalFormat.format(doubleNumber.doubleValue()) : "valor nulo")));

		
		try{
			
			System.out.print("\n Entre com um valor booleano: ");
			// A token such as "yes" throws InputMismatchException here, and the catch prints the
			// null message.
			boolValue = Reader.readBool();
			System.out.println(String.format("\n Valor booleano: %s", boolValue.toString()));
		}
		
		catch(Exception e){
			
			System.out.println("\n Valor nulo.");
		}

		
		boolValue = Reader.readBool("Entre com um valor booleano: ");
		System.out.println(String.format("\n Valor booleano: %s", boolValue.toString()));
		
		boolValue = Reader.readBoolNull("Entre com um valor booleano: ");
		System.out.println(String.format("\n valor booleano: %s", (boolValue != null ? boolValue.toString() : "valor nulo.")));

		
		try{
			
			System.out.print("\n Entre com uma data: ");
			date = Reader.readDate();
			// The date is formatted back with the same pattern, so a lenient rollover shows up as
			// the adjusted date.
			System.out.println(String.format("\n Data: %s", new SimpleDateFormat("dd/MM/yyyy").format(date)));
		}
		
		catch(Exception e){
			
			System.out.println("\n Valor nulo.");
		}

		
		date = Reader.readDate("Entre com uma data: ");
		System.out.println(String.format("\n Data: %s", new SimpleDateFormat("dd/MM/yyyy").format(date)));
		
		date = Reader.readDateNull("Entre com uma data: ");
		// A null from readDateNull is shown as "valor nulo." instead of being formatted.
		System.out.println(String.format("\n Data: %s", (date != null ? new SimpleDateFormat("dd/MM/yyyy").format(date) : "valor nulo.")));

		System.out.println("\n FIM DO PROGRAMA.");
	}
}
