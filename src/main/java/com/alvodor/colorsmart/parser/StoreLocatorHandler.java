/*
 * Turns a SAX stream of store records into a list of StoreLocatorModel objects, each with its own
 * product list. startDocument creates the result list and a shared text buffer, startElement opens
 * a new store or product entry, and characters appends text into the buffer. endElement then
 * copies the trimmed text into the matching field and clears the buffer. getStores returns the
 * filled list once parsing ends, and null if startDocument has not run.
 */
package com.alvodor.colorsmart.parser;

import android.util.Log;

import com.alvodor.colorsmart.model.ProductElements;
import com.alvodor.colorsmart.model.StoreLocatorModel;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class StoreLocatorHandler extends DefaultHandler {

	/** The store currently being parsed. */
	private StoreLocatorModel storeLocatorModel = null;
	private ProductElements productElements;
	private ArrayList<ProductElements> productList;
	/** The store list. */
	private ArrayList<StoreLocatorModel> listStores;

	/**
	 * Collects text since the last end tag, so whitespace between a parent's start tag and its
	 * first child lands in the child's text; the trim in endElement removes it.
	 */
	private StringBuilder currentValue = null;

	/** The Constant LOG_TAG. */
	private static String LOG_TAG = StoreLocatorHandler.class.getName();

	public ArrayList<StoreLocatorModel> getStores() {
		return listStores;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// SAX may deliver one text node in several calls, so the text is appended rather than
		// assigned.
		currentValue.append(ch, start, length);
		Log.d(LOG_TAG, "currentValue: " + currentValue);
	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// Tags are matched on localName, which SAX fills only when the parser is namespace-aware;
		// the empty-string check still lets whitespace-only text through, which then trims to an
		// empty value.
		if (localName.equals("storeName")
				&& !currentValue.toString().equals("")) {
			storeLocatorModel.setName(currentValue.toString().trim());
		}
		if (localName.equals("address1")
				&& !currentValue.toString().equals("")) {
			storeLocatorModel.setAddres1(currentValue.toString().trim());
		}
		if (localName.equals("city")
				&& !currentValue.toString().equals("")) {
			storeLocatorModel.setCity(currentValue.toString().trim());
		}
		if (localName.equals("state")
				&& !currentValue.toString().equals("")) {
			storeLocatorModel.setState(currentValue.toString().trim());
		}
		if (localName.equals("zip")
				&& !currentValue.toString().equals("")) {
			storeLocatorModel.setZip(currentValue.toString().trim());
		}
		if (localName.equals("country")
				&& !currentValue.toString().equals("")) {
			storeLocatorModel.setCountry(currentValue.toString().trim());
		}
		if (localName.equals("areaCode")
				&& !currentValue.toString().equals("")) {
			storeLocatorModel.setAreaCode(Integer.parseInt(currentValue
					.toString().trim()));
		}
		if (localName.equals("phone")
				&& !currentValue.toString().equals("")) {
			storeLocatorModel.setPhone(currentValue.toString().trim());
		}
		if (localName.equals("miles")
				&& !currentValue.toString().equals("")) {
			// Numeric tags parse the trimmed text, so text of " 12 " for miles becomes 12, while
			// non-numeric or whitespace-only text throws NumberFormatException and stops the
			// parse.
			storeLocatorModel.setMiles(Integer.parseInt(currentValue.toString().trim()));
		}
		if (localName.equals("numProducts")
				&& !currentValue.toString().equals("")) {
			storeLocatorModel.setNumProducts(Integer.parseInt(currentValue
					.toString().trim()));
		}
		if (localName.equals("latitude")
				&& !currentValue.toString().equals("")) {
			storeLocatorModel.setLatitude(Double.parseDouble(currentValue
					.toString().trim()));
		}
		if (localName.equals("longitude")
				&& !currentValue.toString().equals("")) {
			storeLocatorModel.setLongitude(Double.parseDouble(currentValue
					.toString().trim()));
		}
		if (localName.equals("storeNumber")
				&& !currentValue.toString().equals("")) {
			storeLocatorModel.setStoreNumber(Integer.parseInt(currentValue.toString()
					.trim()));
		}
		// A product is added only when its element has text, so an empty element tag leaves its
		// ProductElements object unused.
		if (localName.equals("element")
				&& !currentValue.toString().equals("")) {
			productElements.setElement(currentValue.toString().trim());
			productList.add(productElements);
		}

		// The store keeps a reference to the list itself, which stays its own because startElement
		// replaces productList with a new list at each store instead of clearing it.
		if (localName.equals("products")) {
			storeLocatorModel.setProductElementList(productList);
		}

		if (localName.equals("store")) {
			listStores.add(storeLocatorModel);
		}
		// Clearing after every end tag keeps one field's text from spilling into the next field.
		currentValue.setLength(0);
	}

	@Override
	public void endPrefixMapping(String prefix) throws SAXException {
		Log.i(LOG_TAG, prefix);

	}

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException {
		Log.i(LOG_TAG, "ignorableWhitespace");
	}

	@Override
	public void processingInstruction(String target, String data)
			throws SAXException {

	}

	@Override
	public void setDocumentLocator(Locator locator) {
	}

	@Override
	public void skippedEntity(String name) throws SAXException {
		Log.i(LOG_TAG, "skippedEntity");
	}

	@Override
	public void startDocument() throws SAXException {
		listStores = new ArrayList<StoreLocatorModel>();
		productList = new ArrayList<ProductElements>();
		currentValue = new StringBuilder();
	}

	@Override
	public void error(SAXParseException e) throws SAXException {
		// DefaultHandler's error does nothing, so recoverable parse errors are ignored and parsing
		// continues.
		super.error(e);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// A fresh list per store keeps the products of one store out of the next store's list.
		if (localName.equals("store")) {
			storeLocatorModel = new StoreLocatorModel();
			productList = new ArrayList<ProductElements>();
		}

		if (localName.equals("element")) {
			productElements = new ProductElements();
		}
	}

	@Override
	public void startPrefixMapping(String prefix, String uri)
			throws SAXException {
	}

}
