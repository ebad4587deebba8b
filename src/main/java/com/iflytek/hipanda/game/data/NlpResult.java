/*
 * Parses an XML natural-language result into raw text, focus, answer text, optional audio id,
 * question result, alarm date and time, and a list of search ResultItems. The constructor runs the
 * parsers in a fixed order: rawtext, focus, dialog, then the parsers that depend on focus, then
 * search. Focus must come before dialog and weather, because it decides whether their failures are
 * fatal. The constructor never throws: empty input, malformed XML, a fatal parse failure or a
 * result with nothing usable only set the flag that isError reports. buildResultItem then turns
 * the answer into a single displayable item.
 */
package com.iflytek.hipanda.game.data;

import android.text.TextUtils;

import com.iflytek.hipanda.util.common.DateUtil;
import com.iflytek.msc.d.f;
import com.iflytek.speech.SpeechError;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class NlpResult {
    private String rawText = "";
    private String focus = "";
    /**
     * Stays null until the first search item is found, so readers must handle null as well as an
     * empty list.
     */
    public Vector<ResultItem> items = null;
    private String answer = "";
    private String audioId = null;
    private String questionResult = "";
    private String date = "";
    private String time = "";
    /**
     * Set by the constructor for every failure path. The other fields may then be only partly
     * filled.
     */
    private boolean failed = false;
    private String trueValue = "true";

    /**
     * Replaces full-width commas, ideographic full stops and enumeration commas with ASCII ',' or
     * '.', and removes full-width colons and spaces. For example, "a，b。" becomes "a,b.". A null
     * argument returns null.
     */
    private static String normalizeText(String originaltext) {
        // the last pair is a null sentinel that ends the replacement loop
        String[][] SRC_DES_CHAR = new String[][]{new String[]{"，", ","}, new String[]{"：", ""}, new String[]{"。", "."}, new String[]{"、", ","}, new String[]{" ", ""}, new String[2]};
        String text = originaltext;
        if (originaltext == null) {
            return null;
        }
        int i = 0;
        while (SRC_DES_CHAR[i][0] != null) {
            text = text.replace(SRC_DES_CHAR[i][0], SRC_DES_CHAR[i][1]);
            i++;
        }
        return text;
    }

    public final void setAnswer(String answer) {
        this.answer = answer;
    }

    public NlpResult(String nlpResult, String dialogAudioID) {
        try {
            if (TextUtils.isEmpty(nlpResult)) {
                // Empty input is routed through the same catch as parse errors, so it only sets
                // the failed flag.
                throw new SpeechError(10, 30000);
            }
            f.a("NLPResult", "result xml = " + nlpResult);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // reject DOCTYPE declarations so no external entities are resolved
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // the parser does not support this feature
            }
            // The string is encoded with the platform default charset before parsing.
            Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(nlpResult.getBytes())).getDocumentElement();
            if (root == null) {
                throw new SpeechError(10, 30000);
            }
            // rawtext is mandatory; its parser throws on failure, which aborts the remaining
            // steps.
            parseRawText(root);
            parseFocus(root);
            parseDialog(root);
            // Only one of these branches can match for a given focus, and an empty focus skips
            // them all.
            if (!TextUtils.isEmpty(this.focus) && this.focus.equals("question")) {
                parseQuestion(root);
            }
            if (!TextUtils.isEmpty(this.focus) && this.focus.equals("weather")) {
                parseWeather(root);
            }
            if (!TextUtils.isEmpty(this.focus) && this.focus.equals("translation")) {
                parseTranslation(root);
            }
            // Runs whatever the focus, so search items are collected even for dialog or weather
            // results.
            parseSearch(root);
            if (!TextUtils.isEmpty(this.focus) && this.focus.equals("schedule")) {
                parseAlarm(root);
            }
            // A result with no answer, question result, items, date or time is treated as an
            // error.
            if (isNoMatch()) {
                throw new SpeechError(10, 30000);
            }
        } catch (Exception e) {
            this.failed = true;
            f.a("NLPResult", "Error: " + e.toString());
            e.printStackTrace();
        }
    }

    public final boolean isError() {
        return this.failed;
    }

    /**
     * getElementsByTagName searches all descendants, not only direct children, and returns the
     * first match in document order. No match gives null. A null parent throws inside the try and
     * also gives null, so chained lookups return null instead of throwing here.
     */
    private static Element findChildElement(Element parent, String childName) {
        Element childElement = null;
        try {
            return (Element) parent.getElementsByTagName(childName).item(0);
        } catch (Exception e) {
            f.a("NLPResult", "Error:" + e.toString());
            return childElement;
        }
    }

    private void parseRawText(Element root) throws SpeechError {
        try {
            // An element without text makes getFirstChild null, and the resulting exception
            // becomes a SpeechError.
            String rawText = findChildElement(root, "rawtext").getFirstChild().getNodeValue();
            if (rawText == null) {
                rawText = "";
            }
            this.rawText = rawText;
        } catch (Exception e) {
            f.a("NLPResult", "parse transfer result failed!");
            throw new SpeechError(10, 30000);
        }
    }

    private void parseFocus(Element root) {
        try {
            // A missing focus leaves it empty, so none of the parsers that depend on focus run.
            String focus = findChildElement(findChildElement(root, "result"), "focus").getFirstChild().getNodeValue();
            if (focus == null) {
                focus = "";
            }
            this.focus = focus;
        } catch (Exception e) {
            f.a("NLPResult", "parse focus result failed!");
        }
    }

    /**
     * Reads result/content as the answer text. A failure is fatal only when focus is "dialog";
     * otherwise the answer stays empty.
     */
    private void parseDialog(Element root) throws SpeechError {
        try {
            Element answer = findChildElement(root, "result");
            String answertext = findChildElement(answer, "content").getFirstChild().getNodeValue();
            if (answertext == null) {
                answertext = "";
            }
            this.answer = answertext;
            // audio_id is optional. If the element exists but has no text, the exception goes to
            // the catch below.
            Element audioElement = findChildElement(answer, "audio_id");
            if (audioElement != null) {
                this.audioId = audioElement.getFirstChild().getNodeValue();
            }
        } catch (Exception e) {
            if (this.focus.equals("dialog")) {
                throw new SpeechError(10, 30000);
            }
            f.a("NLPResult", "parse dialog result failed!");
        }
    }

    /**
     * Builds a spoken weather sentence for the forecast whose date equals the requested interest
     * date, and stores it as the answer. Every failure, including a missing element, no matching
     * date or an empty sentence, ends in a SpeechError. The constructor calls it only for focus
     * "weather", so that failure marks the whole result as failed.
     */
    private void parseWeather(Element root) throws SpeechError {
        try {
            findChildElement(root, "weather");
            Element forecastElement = findChildElement(findChildElement(findChildElement(root, "biz_result"), "result"), "object");
            String weather = findChildElement(forecastElement, "city").getFirstChild().getNodeValue();
            String strDate = findChildElement(findChildElement(forecastElement, "interest_datetime"), "datetime").getAttribute("date");
            NodeList weatherNodes = forecastElement.getElementsByTagName("forecast");
            int i = 0;
            // With zero forecast nodes, item(0) is null and the method returns without setting the
            // answer.
            while (true) {
                Element node = (Element) weatherNodes.item(i);
                if (node == null) {
                    return;
                }
                String myDate = findChildElement(node, "datetime").getAttribute("date");
                if (myDate.equals(strDate)) {
                    // Uses one second past midnight of the matched date for the timestamp. If
                    // formatting yields null, the raw date and a fixed suffix are appended
                    // instead.
                    Long reftime = DateUtil.parseTimestamp(myDate, "00:00:01");
                    String datetime = DateUtil.formatDate(org.cocos2d.nodes.b.a_3, reftime.longValue());
                    if (datetime != null) {
                        weather = weather + datetime;
                    } else {
                        weather = weather + strDate + "天气";
                    }
                    Element conditionElement = findChildElement(findChildElement(node, "condition"), "description");
                    // Each part (condition, wind, low and high temperature) is appended only if
                    // its element exists with non-empty text. An element that exists without a
                    // text child throws and fails the whole parse.
                    if (!(conditionElement == null || TextUtils.isEmpty(conditionElement.getFirstChild().getNodeValue()))) {
                        weather = weather + conditionElement.getFirstChild().getNodeValue() + ",";
                    }
                    Element windElement = findChildElement(node, "wind");
                    if (!(windElement == null || TextUtils.isEmpty(windElement.getFirstChild().getNodeValue()))) {
                        weather = weather + windElement.getFirstChild().getNodeValue() + ",";
                    }
                    Element lowElement = findChildElement(node, "low");
                    if (!(lowElement == null || TextUtils.isEmpty(lowElement.getFirstChild().getNodeValue()))) {
                        weather = weather + "气温:" + lowElement.getFirstChild().getNodeValue() + "℃";
                    }
                    Element highElement = findChildElement(node, "high");
                    if (!(highElement == null || TextUtils.isEmpty(highElement.getFirstChild().getNodeValue()))) {
                        weather = weather + "~" + highElement.getFirstChild().getNodeValue() + "℃.";
                    }
                    // Normalizes the punctuation of the built sentence, for example turning its
                    // full-width separators into ASCII.
                    datetime = normalizeText(weather);
                    if (datetime == null) {
                        datetime = "";
                    }
                    this.answer = datetime;
                    if (this.focus.equals("weather") && TextUtils.isEmpty(this.answer)) {
                        f.a("NLPResult", "no weather info got");
                        throw new SpeechError(10, 30000);
                    }
                    return;
                } else if (i >= weatherNodes.getLength() - 1) {
                    if (this.focus.equals("weather")) {
                        throw new SpeechError(10, 30000);
                    }
                    return;
                } else {
                    i++;
                }
            }
        } catch (Exception e) {
            f.a("NLPResult", "parse weather result failed!");
            throw new SpeechError(10, 30000);
        }
    }

    private void parseQuestion(Element root) {
        try {
            String res = findChildElement(findChildElement(root, "result"), "qresult").getFirstChild().getNodeValue();
            if (res == null) {
                res = "";
            }
            this.questionResult = res;
        } catch (Exception e) {
            f.a("NLPResult", "parse question result failed!");
        }
    }

    /**
     * Turns each item element under the first search element into a ResultItem. If search is
     * absent, the resulting exception is swallowed and items stays null.
     */
    private void parseSearch(Element root) {
        try {
            NodeList itemNodes = findChildElement(root, "search").getElementsByTagName("item");
            int i = 0;
            while (true) {
                Element node = (Element) itemNodes.item(i);
                if (node == null) {
                    return;
                }
                // Mapping: con_id becomes the id, titletag the text, words the subtitle and
                // scenetag the detail. The item is marked pending when words is non-empty. A
                // missing attribute reads as an empty string.
                ResultItem item = new ResultItem(node.getAttribute("type"), node.getAttribute("con_id"), node.getAttribute("titletag"), 0, node.getAttribute("words"), null, node.getAttribute("scenetag"), !TextUtils.isEmpty(node.getAttribute("words")));
                if (this.items == null) {
                    this.items = new Vector();
                }
                this.items.add(item);
                f.a("NLPResult", "Add item " + i + ": " + node.getAttribute("titletag"));
                i++;
            }
        } catch (Exception e) {
            f.a("NLPResult", "parse search result failed!");
        }
    }

    /**
     * translation_result is looked up anywhere under the root, not inside result. A failure leaves
     * the answer from parseDialog in place.
     */
    private void parseTranslation(Element root) {
        try {
            findChildElement(root, "result");
            String answertext = findChildElement(root, "translation_result").getFirstChild().getNodeValue();
            if (answertext == null) {
                answertext = "";
            }
            this.answer = answertext;
        } catch (Exception e) {
            f.a("NLPResult", "parse translation result failed!");
        }
    }

    private void parseAlarm(Element root) {
        try {
            Element dateTimeElement = findChildElement(findChildElement(findChildElement(root, "result"), "object"), "datetime");
            String date = findChildElement(dateTimeElement, "date").getFirstChild().getNodeValue();
            if (date == null) {
                date = "";
            }
            this.date = date;
            // The date is stored before the time is read, so a missing time keeps the date and
            // leaves the time empty.
            String time = findChildElement(dateTimeElement, "time").getFirstChild().getNodeValue();
            if (time == null) {
                time = "";
            }
            this.time = time;
        } catch (Exception e) {
            f.a("NLPResult", "parse alarm result failed!");
        }
    }

    /**
     * An audio id longer than 4 characters selects a type "0" audio item whose id is the audio id
     * and whose text is the answer. For example, "abcde" qualifies but "1234" does not. Otherwise
     * a type "1" item is built with the answer as both text and id.
     */
    public final ResultItem buildResultItem() {
        boolean hasAudio = false;
        f.a("mDialogAudioID=" + this.audioId);
        if (!TextUtils.isEmpty(this.audioId) && this.audioId.length() > 4) {
            hasAudio = true;
        }
        if (!hasAudio) {
            return new ResultItem("1", this.answer, this.answer);
        }
        return new ResultItem("0", this.audioId, this.answer, 0, "", false, true);
    }

    private boolean isNoMatch() throws SpeechError {
        try {
            // The null check comes first, so an empty list counts the same as no list.
            if (TextUtils.isEmpty(this.answer) && TextUtils.isEmpty(this.questionResult) && (this.items == null || (this.items != null && this.items.isEmpty()))) {
                if (TextUtils.isEmpty(this.date)) {
                    if (TextUtils.isEmpty(this.time)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        } catch (Exception e) {
            f.a("NLPResult", "isNOmatch(): " + e.toString());
            e.printStackTrace();
            throw new SpeechError(10, 30000);
        }
    }

    public final String getRawText() {
        return this.rawText;
    }

    public final String getAnswer() {
        return this.answer;
    }

    /**
     * Requires the exact, case-sensitive text "true"; any other or missing value gives false.
     */
    public final boolean isAffirmative() {
        return this.trueValue.equals(this.questionResult);
    }
}
