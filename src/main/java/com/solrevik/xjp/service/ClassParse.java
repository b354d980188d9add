/*
 * Parses two kinds of XML answer, with a new pull parser for each call. It walks START_TAG and
 * END_TAG events, creates an object when its element opens and adds it to the result when the
 * element closes. Field elements are read with nextText only while an object is open, so elements
 * outside any object are ignored. Malformed XML makes the parser throw, and the exception leaves
 * the method, so callers must catch it.
 */
package com.solrevik.xjp.service;

import com.solrevik.xjp.ui.school.modal.Country;
import com.solrevik.xjp.ui.school.modal.Kc;
import com.solrevik.xjp.ui.school.modal.Seat;
import com.solrevik.xjp.ui.school.modal.Shop;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the school server's XML answers: the countries (&lt;country&gt; with id, name, icon,
 * serverFlag, hasCourse) and the schools with their classes (&lt;shop&gt; with its fields and
 * &lt;kcs&gt; of &lt;kc&gt;, a booked class carrying its seatId).
 */
public class ClassParse {

    /** The countries of the answer; one with hasCourse "0" has no class and is left out. */
    public static List<Country> ClassCountry(String xml) throws Exception {
        List<Country> list = new ArrayList<>();
        XmlPullParser parser = parser(xml);
        // The country that is open right now; it is null between countries, so a stray id or name
        // element is skipped.
        Country country = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if ("country".equals(name)) {
                    country = new Country();
                } else if (country != null && "id".equals(name)) {
                    // nextText returns the element's text and moves the parser to its end tag, so
                    // the loop's next call goes past that element.
                    country.setId(parser.nextText());
                } else if (country != null && "name".equals(name)) {
                    country.setName(parser.nextText());
                } else if (country != null && "icon".equals(name)) {
                    country.setIcon(parser.nextText());
                } else if (country != null && "serverFlag".equals(name)) {
                    country.setServerFlag(parser.nextText());
                } else if (country != null && "hasCourse".equals(name)) {
                    country.setHasCourse(parser.nextText());
                }
            } else if (event == XmlPullParser.END_TAG && "country".equals(parser.getName()) && country != null) {
                // Only the exact text "0" drops a country; a country with no hasCourse element
                // (null) is kept.
                if (!"0".equals(country.getHasCourse())) list.add(country);
                country = null;
            }
        }
        return list;
    }

    /** The schools of the answer, each with its classes. */
    public static List<Shop> classInformation(String xml) throws Exception {
        List<Shop> shops = new ArrayList<>();
        XmlPullParser parser = parser(xml);
        // shop and kc are the school and the class that are open; kc is checked first, so fields
        // inside a class go to the class.
        Shop shop = null;
        Kc kc = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if ("shop".equals(name)) {
                    shop = new Shop();
                    // Each school starts with an empty class list, so getKcs().add never meets
                    // null.
                    shop.setKcs(new ArrayList<>());
                } else if ("kc".equals(name)) {
                    kc = new Kc();
                } else if (kc != null) {
                    kcField(parser, kc, name);
                } else if (shop != null) {
                    shopField(parser, shop, name);
                }
            } else if (event == XmlPullParser.END_TAG) {
                String name = parser.getName();
                if ("kc".equals(name) && kc != null) {
                    // A class found outside any school is dropped.
                    if (shop != null) shop.getKcs().add(kc);
                    kc = null;
                } else if ("shop".equals(name) && shop != null) {
                    shops.add(shop);
                    shop = null;
                }
            }
        }
        return shops;
    }

    private static XmlPullParser parser(String xml) throws Exception {
        // A fresh parser on every call, so the static methods share no state.
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(xml));
        return parser;
    }

    private static void shopField(XmlPullParser parser, Shop shop, String name) throws Exception {
        switch (name) {
            case "shopId": shop.setShopId(parser.nextText()); break;
            case "name": shop.setName(parser.nextText()); break;
            case "setCount": shop.setSetCount(parser.nextText()); break;
            case "telephone": shop.setTelephone(parser.nextText()); break;
            case "address": shop.setAddress(parser.nextText()); break;
            default: break;
        }
    }

    private static void kcField(XmlPullParser parser, Kc kc, String name) throws Exception {
        switch (name) {
            case "kcId": kc.setKcId(parser.nextText()); break;
            case "topic": kc.setTopic(parser.nextText()); break;
            case "typeName": kc.setTypeName(parser.nextText()); break;
            case "teacherId": kc.setTeacherId(parser.nextText()); break;
            case "teacherName": kc.setTeacherName(parser.nextText()); break;
            case "teacherPic": kc.setTeacherPic(parser.nextText()); break;
            case "datetime": kc.setDatetime(parser.nextText()); break;
            case "weektime": kc.setWeektime(parser.nextText()); break;
            case "kstime": kc.setKstime(parser.nextText()); break;
            case "jstime": kc.setJstime(parser.nextText()); break;
            case "language": kc.setLanguage(parser.nextText()); break;
            case "member": kc.setMember(parser.nextText()); break;
            case "seatId":
                Seat seat = new Seat();
                // The seat id text is trimmed and parsed as an int; text that is not a number
                // throws NumberFormatException, which ends the whole parse.
                seat.setSeatId(Integer.parseInt(parser.nextText().trim()));
                kc.setSeat(seat);
                break;
            default: break;
        }
    }
}
