/*
 * Copies a fixed set of 21 EXIF tags between JPEG files. getFileAttrubutes reads those tags from
 * one file into a map, and setFileAttributes writes the same tags from a map into another file, so
 * the two together move this metadata across. getMapAttribute sits between them and turns a
 * missing map or value into an empty string before it is written. Both file methods print an
 * IOException and return normally, so a failed read shows only as a null map and a failed write
 * shows nothing.
 */
package co.alrorex.comm.util;

import android.annotation.SuppressLint;
import android.media.ExifInterface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Suppresses the lint warning that some of these TAG constants come from newer API levels and are
 * inlined into the build.
 */
@SuppressLint("InlinedApi")
public class JpegInfo {

	public static Map<String, String> getFileAttrubutes(String filePath) {
		// Stays null if the ExifInterface constructor throws, so callers get null rather than an
		// empty map; getMapAttribute accepts that null.
		Map<String, String> m = null;
		try {
			ExifInterface exifInterface = new ExifInterface(filePath);
			// Created only after the file opened. A tag absent from the file is still put, with a
			// null value, which HashMap allows.
			m = new HashMap<String, String>();
			m.put(ExifInterface.TAG_APERTURE,
					exifInterface.getAttribute(ExifInterface.TAG_APERTURE));
			m.put(ExifInterface.TAG_DATETIME,
					exifInterface.getAttribute(ExifInterface.TAG_DATETIME));
			m.put(ExifInterface.TAG_EXPOSURE_TIME,
					exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
			m.put(ExifInterface.TAG_FLASH,
					exifInterface.getAttribute(ExifInterface.TAG_FLASH));
			m.put(ExifInterface.TAG_FOCAL_LENGTH,
					exifInterface.getAttribute(ExifInterface.TAG_FOCAL_LENGTH));
			m.put(ExifInterface.TAG_GPS_ALTITUDE,
					exifInterface.getAttribute(ExifInterface.TAG_GPS_ALTITUDE));
			m.put(ExifInterface.TAG_GPS_ALTITUDE_REF, exifInterface
					.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF));
			m.put(ExifInterface.TAG_GPS_DATESTAMP,
					exifInterface.getAttribute(ExifInterface.TAG_GPS_DATESTAMP));
			m.put(ExifInterface.TAG_GPS_LATITUDE,
					exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
			m.put(ExifInterface.TAG_GPS_LATITUDE_REF, exifInterface
					.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
			m.put(ExifInterface.TAG_GPS_LONGITUDE,
					exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
			m.put(ExifInterface.TAG_GPS_LONGITUDE_REF, exifInterface
					.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
			m.put(ExifInterface.TAG_GPS_PROCESSING_METHOD, exifInterface
					.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD));
			m.put(ExifInterface.TAG_GPS_TIMESTAMP,
					exifInterface.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP));
			m.put(ExifInterface.TAG_IMAGE_LENGTH,
					exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
			m.put(ExifInterface.TAG_IMAGE_WIDTH,
					exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
			m.put(ExifInterface.TAG_ISO,
					exifInterface.getAttribute(ExifInterface.TAG_ISO));
			m.put(ExifInterface.TAG_MAKE,
					exifInterface.getAttribute(ExifInterface.TAG_MAKE));
			m.put(ExifInterface.TAG_MODEL,
					exifInterface.getAttribute(ExifInterface.TAG_MODEL));
			m.put(ExifInterface.TAG_ORIENTATION,
					exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION));
			m.put(ExifInterface.TAG_WHITE_BALANCE,
					exifInterface.getAttribute(ExifInterface.TAG_WHITE_BALANCE));
		} catch (IOException e) {
			    // The exception is printed and swallowed, so the method falls through and returns
			    // whatever m holds.
			    e.printStackTrace();
		}
		return m;

	}

	/**
	 * Always returns a non-null string: for example a null map gives "", and a map whose TAG_ISO
	 * entry is null gives "" for TAG_ISO.
	 */
	public static String getMapAttribute(Map<String, String> m, String atturbute) {
		String attr="";
		if(m==null)
			return attr;
		attr=m.get(atturbute);
		if(attr==null)
			attr="";
			return attr;
	}
	public static void setFileAttributes(String filePath, Map<String, String> m) {
		try {
			ExifInterface exifInterface = new ExifInterface(filePath);
	        // Every one of the 21 tags is written, so a tag missing from m is set to "" on the
	        // target file rather than left as it was.
	        exifInterface.setAttribute(ExifInterface.TAG_APERTURE,
	        		getMapAttribute(m, ExifInterface.TAG_APERTURE));
	        exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
	        		getMapAttribute(m, ExifInterface.TAG_DATETIME));
	        exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,
	        		getMapAttribute(m, ExifInterface.TAG_EXPOSURE_TIME));
	        exifInterface.setAttribute(ExifInterface.TAG_FLASH,
	        		getMapAttribute(m, ExifInterface.TAG_FLASH));
	        exifInterface.setAttribute(ExifInterface.TAG_FOCAL_LENGTH,
	        		getMapAttribute(m, ExifInterface.TAG_FOCAL_LENGTH));
	        exifInterface.setAttribute(ExifInterface.TAG_GPS_ALTITUDE,
	        		getMapAttribute(m, ExifInterface.TAG_GPS_ALTITUDE));
	        exifInterface.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF,
	        		getMapAttribute(m, ExifInterface.TAG_GPS_ALTITUDE_REF));
	        exifInterface.setAttribute(ExifInterface.TAG_GPS_DATESTAMP,
	        		getMapAttribute(m, ExifInterface.TAG_GPS_DATESTAMP));
	        exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE,
	        		getMapAttribute(m, ExifInterface.TAG_GPS_LATITUDE));
	        exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF,
	        		getMapAttribute(m, ExifInterface.TAG_GPS_LATITUDE_REF));
	        exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE,
	        		getMapAttribute(m, ExifInterface.TAG_GPS_LONGITUDE));
	        exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF,
	        		getMapAttribute(m, ExifInterface.TAG_GPS_LONGITUDE_REF));
	        exifInterface.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD,
	        		getMapAttribute(m, ExifInterface.TAG_GPS_PROCESSING_METHOD));
	        exifInterface.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP,
	        		getMapAttribute(m, ExifInterface.TAG_GPS_TIMESTAMP));
	        exifInterface.setAttribute(ExifInterface.TAG_IMAGE_LENGTH,
	        		getMapAttribute(m, ExifInterface.TAG_IMAGE_LENGTH));
	        exifInterface.setAttribute(ExifInterface.TAG_IMAGE_WIDTH,
	        		getMapAttribute(m, ExifInterface.TAG_IMAGE_WIDTH));
	        exifInterface.setAttribute(ExifInterface.TAG_ISO,
	        		getMapAttribute(m, ExifInterface.TAG_ISO));
	        exifInterface.setAttribute(ExifInterface.TAG_MAKE,
	        		getMapAttribute(m, ExifInterface.TAG_MAKE));
	        exifInterface.setAttribute(ExifInterface.TAG_MODEL,
	        		getMapAttribute(m, ExifInterface.TAG_MODEL));
	        exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION,
	        		getMapAttribute(m, ExifInterface.TAG_ORIENTATION));
	        exifInterface.setAttribute(ExifInterface.TAG_WHITE_BALANCE,
	        		getMapAttribute(m, ExifInterface.TAG_WHITE_BALANCE));
			// setAttribute only changes values in memory; this call rewrites the file, so without
			// it nothing reaches the disk.
			exifInterface.saveAttributes();

		} catch (IOException e) {
		  e.printStackTrace();
		}

	}
}
