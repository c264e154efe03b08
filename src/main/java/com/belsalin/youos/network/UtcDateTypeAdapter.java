/*
 * Converts java.util.Date to and from JSON strings in a fixed pattern, always interpreted in UTC,
 * and passes JSON null through as a null Date.
 */
package com.belsalin.youos.network;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class UtcDateTypeAdapter extends TypeAdapter<Date>
	{
		/**
		 * SimpleDateFormat is not thread-safe, so each thread gets its own instance from this
		 * ThreadLocal.
		 */
		private final ThreadLocal<SimpleDateFormat> formatter;

		public UtcDateTypeAdapter(final String datePattern)
		{
			this.formatter = new ThreadLocal<SimpleDateFormat>()
			{
				@Override
				protected SimpleDateFormat initialValue()
				{
					// Locale.US keeps digits and symbols the same whatever the device's default
					// locale is.
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern, Locale.US);
					// With the zone set to UTC, the epoch instant formats as
					// "1970-01-01T00:00:00.000" under ApiClient's pattern, whatever the device's
					// time zone.
					simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
					return simpleDateFormat;
				}
			};
		}

		@Override
		public void write(final JsonWriter out, final Date date)
				throws IOException
		{
			if(date == null)
			{
				out.nullValue();
			}
			else
			{
				String value = formatter.get().format(date);
				out.value(value);
			}
		}

		@Override
		public Date read(final JsonReader in)
				throws IOException
		{
			try
			{
				Date date;
				// Any token other than NULL is read with nextString, which accepts JSON strings
				// and numbers and throws IllegalStateException for other token types.
				switch(in.peek())
				{
					case NULL:
						in.nextNull();
						date = null;
						break;
					default:
						final String dateString = in.nextString();
						date = formatter.get().parse(dateString);
						break;
				}

				return date;
			}
			catch(final ParseException e)
			{
				// The checked ParseException is wrapped in Gson's unchecked JsonParseException, so
				// a bad date fails the whole deserialization.
				throw new JsonParseException(e);
			}
		}
	}
