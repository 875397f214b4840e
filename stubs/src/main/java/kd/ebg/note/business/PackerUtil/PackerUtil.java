// Host stand-in: stands in for the gateway host platform's codeless engine (the host is not here).
package kd.ebg.note.business.PackerUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.business.noteReceivable.bank.BankNoteReceivableRequest;
import kd.ebg.note.common.entity.biz.status.PaymentState;

import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Packs and parses bank messages from the struct files codeless/STRUCT_ID.properties: req.PATH
 * lines build the request under TX, file.line writes the records into a file, rsp. lines tell
 * where the answer's code, message and records stand.
 */
public class PackerUtil {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** The struct file's lines in file order; an include=NAME line takes NAME's lines first. */
    public static Map<String, String> load(String structId) {
        Map<String, String> map = new LinkedHashMap<>();
        InputStream in = PackerUtil.class.getClassLoader().getResourceAsStream("codeless/" + structId + ".properties");
        if (in == null) {
            throw EBExceiptionUtil.serviceException("no struct file for " + structId);
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                int eq = line.indexOf('=');
                if (line.isEmpty() || line.startsWith("#") || eq < 0) {
                    continue;
                }
                String key = line.substring(0, eq).trim(), value = line.substring(eq + 1).trim();
                if (key.equals("include")) {
                    map.putAll(load(value));
                } else {
                    map.put(key, value);
                }
            }
        } catch (java.io.IOException e) {
            throw EBExceiptionUtil.serviceException(e.getMessage(), e);
        }
        return map;
    }

    public static String packerReceivable(BankNoteReceivableRequest request, Map<String, String> map, String structId, String dateStr) {
        return pack(request.getNoteReceivableInfos(), null, map, dateStr);
    }

    public static String pack(List<?> records, Object body, Map<String, String> map, String dateStr) {
        List<?> infos = records == null ? List.of() : records;
        Object first = infos.isEmpty() ? null : infos.get(0);
        String fileLine = map.get("file.line");
        if (fileLine != null) {
            StringBuilder content = new StringBuilder();
            for (Object info : infos) {
                List<String> parts = new ArrayList<>();
                for (String part : fileLine.split("\\|")) {
                    parts.add(value(part, info, body, map, dateStr, infos.size()));
                }
                content.append(String.join("|", parts)).append('\n');
            }
            File file = new File(EBContext.getContext().getUploadFolder(), Sequence.gen16NumSequence() + ".txt");
            try {
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), content.toString().getBytes(RequestContextUtils.getCharset()));
            } catch (java.io.IOException e) {
                throw EBExceiptionUtil.serviceException("cannot write " + file, e);
            }
            map.put("fileName", file.getAbsolutePath());
        }
        Element root = new Element("TX");
        for (Map.Entry<String, String> line : map.entrySet()) {
            if (!line.getKey().startsWith("req.")) {
                continue;
            }
            String path = line.getKey().substring(4);
            if (path.contains("[]")) {
                for (int i = 0; i < infos.size(); i++) {
                    add(root, path, i).setText(value(line.getValue(), infos.get(i), body, map, dateStr, infos.size()));
                }
            } else {
                add(root, path, 0).setText(value(line.getValue(), first, body, map, dateStr, infos.size()));
            }
        }
        Format format = Format.getRawFormat().setEncoding(RequestContextUtils.getCharset());
        return new XMLOutputter(format).outputString(new org.jdom2.Document(root));
    }

    /** Makes the path's last element; a[] stands for the index-th element a. */
    private static Element add(Element root, String path, int index) {
        String[] names = path.split("/");
        Element parent = root;
        for (int i = 0; i < names.length - 1; i++) {
            String name = names[i].replace("[]", "");
            int at = names[i].endsWith("[]") ? index : 0;
            while (parent.getChildren(name).size() <= at) {
                parent.addContent(new Element(name));
            }
            parent = parent.getChildren(name).get(at);
        }
        return JDomUtils.addChild(parent, names[names.length - 1]);
    }

    private static String value(String value, Object info, Object body, Map<String, String> map, String dateStr, int count) {
        if (!value.startsWith("${") || !value.endsWith("}")) {
            return value;
        }
        String expr = value.substring(2, value.length() - 1);
        String rest = expr.substring(expr.indexOf('.') + 1);
        if (expr.startsWith("info.")) return format(get(info, rest));
        if (expr.startsWith("body.")) return format(get(body, rest));
        if (expr.startsWith("acnt.")) return format(get(EBContext.getContext().getAcnt(), rest));
        if (expr.startsWith("param.")) return format(RequestContextUtils.getBankParameterValue(rest));
        switch (expr) {
            case "pageTag": return format(map.get("pageTag"));
            case "date": return dateStr;
            case "seq": return Sequence.gen16NumSequence() + "";
            case "count": return count + "";
            case "file": return map.get("fileName") == null ? "" : new File(map.get("fileName")).getName();
            default: throw EBExceiptionUtil.serviceException("unknown struct value " + value);
        }
    }

    /**
     * Reads the answer. A submit (no rsp.list) marks every record SUBMITED, or FAIL with the bank's
     * code and message; a query copies each rsp.list element into the request's record with the
     * same rsp.key value, or into a new record when there is no key, and returns those.
     */
    public static <I> List<I> parse(List<I> records, Supplier<I> newRecord, Map<String, String> map, String rspStr) {
        Element root = JDomUtils.string2Root(rspStr, RequestContextUtils.getCharset());
        String code = text(root, map.get("rsp.code")), msg = text(root, map.get("rsp.msg"));
        boolean ok = code != null && code.equals(map.get("rsp.ok"));
        String list = map.get("rsp.list");
        if (list == null) {
            records.forEach(r -> setState(r, ok ? PaymentState.SUBMITED : PaymentState.FAIL, code, msg));
            return records;
        }
        if (!ok) {
            throw EBExceiptionUtil.serviceException(code + " " + msg);
        }
        String key = map.get("rsp.key");
        List<I> result = new ArrayList<>();
        for (Element element : elements(root, list)) {
            List<I> targets = new ArrayList<>();
            if (key == null) {
                targets.add(newRecord.get());
            } else {
                String keyValue = text(element, map.get("rsp.field." + key));
                records.stream().filter(r -> format(get(r, key)).equals(keyValue)).forEach(targets::add);
            }
            for (I target : targets) {
                String state = map.containsKey("rsp.state") ? text(element, map.get("rsp.state")) : null;
                if (state != null) {
                    setState(target, in(state, map.get("rsp.state.SUCCESS")) ? PaymentState.SUCCESS
                            : in(state, map.get("rsp.state.FAIL")) ? PaymentState.FAIL : PaymentState.SUBMITED, state, msg);
                }
                for (Map.Entry<String, String> line : map.entrySet()) {
                    if (line.getKey().startsWith("rsp.field.")) {
                        set(target, line.getKey().substring(10), text(element, line.getValue()));
                    }
                }
                if (!result.contains(target)) {
                    result.add(target);
                }
            }
        }
        return result;
    }

    private static boolean in(String value, String values) {
        return values != null && List.of(values.split(",")).contains(value);
    }

    private static void setState(Object record, PaymentState state, String code, String msg) {
        set(record, "paymentState", state);
        set(record, "bankRspCode", code);
        set(record, "bankRspMsg", msg);
    }

    private static List<Element> elements(Element root, String path) {
        String[] names = path.split("/");
        Element parent = root;
        for (int i = 0; i < names.length - 1 && parent != null; i++) {
            parent = parent.getChild(names[i]);
        }
        return parent == null ? List.of() : parent.getChildren(names[names.length - 1]);
    }

    private static String text(Element root, String path) {
        List<Element> found = path == null ? List.of() : elements(root, path);
        return found.isEmpty() ? null : found.get(0).getTextTrim();
    }

    private static String format(Object value) {
        if (value == null) return "";
        if (value instanceof LocalDate) return ((LocalDate) value).format(DAY);
        if (value instanceof BigDecimal) return ((BigDecimal) value).toPlainString();
        return value.toString();
    }

    private static Object get(Object bean, String property) {
        if (bean == null) {
            return null;
        }
        try {
            return bean.getClass().getMethod("get" + Character.toUpperCase(property.charAt(0)) + property.substring(1)).invoke(bean);
        } catch (ReflectiveOperationException e) {
            throw EBExceiptionUtil.serviceException("no property " + property + " on " + bean.getClass().getSimpleName());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void set(Object bean, String property, Object value) {
        String setter = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (Method method : bean.getClass().getMethods()) {
            if (!method.getName().equals(setter) || method.getParameterCount() != 1) {
                continue;
            }
            Class<?> type = method.getParameterTypes()[0];
            Object converted = value;
            if (value instanceof String) {
                String s = (String) value;
                if (s.isEmpty() && type != String.class) converted = null;
                else if (type == Integer.class) converted = Integer.valueOf(s);
                else if (type == BigDecimal.class) converted = new BigDecimal(s);
                else if (type == LocalDate.class) converted = LocalDate.parse(s, DAY);
                else if (type.isEnum()) converted = Enum.valueOf((Class) type, s);
            }
            try {
                method.invoke(bean, converted);
                return;
            } catch (ReflectiveOperationException e) {
                throw EBExceiptionUtil.serviceException("cannot set " + property, e);
            }
        }
        // Records without that property (details have no state) leave it out.
    }
}
