/*
 * Converts a tree of zeus beans to XML text and back by reflection. marshal writes the declaration
 * and DOCTYPE from the root bean's settings, then write recurses through child beans; parse builds
 * a DOM with JAXP and read recurses the same way, creating a child Impl per nested element.
 * Doctype and encoding matter only on the bean marshal is called on. Both directions walk the same
 * constant lists, so a round trip drops unknown elements and regroups repeated children in
 * ZEUS_ELEMENTS order.
 */
package ces.workflow.core.define.zeus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;

/**
 * Shared base of the zeus Impl beans (define, define.repository and org). Names come from the
 * ZEUS_XML_NAME, ZEUS_ATTRIBUTES and ZEUS_ELEMENTS constants of the bean's interface and map one
 * to one onto its accessors:
 * attribute a: getA/setA (String; a name without accessors, such as Package@xmlns, is ignored);
 * element E: getEList/addE when the bean has them (repeated child), otherwise getE/setE;
 * a String type is a text element, any other type T a nested element read into T's class + "Impl".
 */
public abstract class ZeusBase
{
    private String docTypeName;
    private String docTypePublicId;
    private String docTypeSystemId;
    /**
     * Used both for the encoding named in the XML declaration and for the bytes
     * marshal(OutputStream) produces.
     */
    private String outputEncoding = "UTF-8";

    public void setDocType(String name, String publicId, String systemId)
    {
        this.docTypeName = name;
        this.docTypePublicId = publicId;
        this.docTypeSystemId = systemId;
    }

    public void setOutputEncoding(String outputEncoding)
    {
        this.outputEncoding = outputEncoding;
    }

    public void marshal(File file) throws IOException
    {
        OutputStream out = new FileOutputStream(file);
        try
        {
            marshal(out);
        }
        finally
        {
            out.close();
        }
    }

    /** Bytes are encoded in the output encoding; the stream is flushed, not closed. */
    public void marshal(OutputStream out) throws IOException
    {
        marshal(new OutputStreamWriter(out, outputEncoding));
    }

    public void marshal(Writer out) throws IOException
    {
        // With marshal(Writer) the declared encoding is not checked against the writer's own, so a
        // caller passing a Writer must set outputEncoding to match it.
        out.write("<?xml version=\"1.0\" encoding=\"" + outputEncoding + "\"?>\n");
        if (docTypeName != null)
        {
            out.write("<!DOCTYPE " + docTypeName);
            // PUBLIC carries both ids and SYSTEM only the system id; with neither set, just the
            // root name is written, as in <!DOCTYPE Package>.
            if (docTypePublicId != null)
            {
                out.write(" PUBLIC \"" + docTypePublicId + "\" \"" + docTypeSystemId + "\"");
            }
            else if (docTypeSystemId != null)
            {
                out.write(" SYSTEM \"" + docTypeSystemId + "\"");
            }
            out.write(">\n");
        }
        try
        {
            // The root tag name comes from the ZEUS_XML_NAME constant, found by getField on the
            // bean's interface; the root starts with no indent.
            write(out, (String) getClass().getField("ZEUS_XML_NAME").get(null), "");
        }
        catch (IOException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            // Reflection failures, such as a missing constant or accessor, are rethrown as
            // IOException with the original as cause, so callers handle one checked type.
            throw new IOException(e.toString(), e);
        }
        // Flushed but not closed: the OutputStreamWriter made by marshal(OutputStream) buffers,
        // and without this flush its bytes would not reach the stream.
        out.flush();
    }

    /**
     * Reads the document into root (a new root Impl). Only IOException escapes. Without
     * validation, external entities (the DTD) resolve to nothing unless a resolver is given.
     */
    protected static ZeusBase parse(ZeusBase root, Reader reader, boolean validate,
            EntityResolver entityResolver, ErrorHandler errorHandler) throws IOException
    {
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            // Coalescing merges CDATA sections into text, so read gets the bare content of a value
            // that was written wrapped in CDATA.
            factory.setCoalescing(true);
            factory.setValidating(validate);
            DocumentBuilder builder = factory.newDocumentBuilder();
            if (entityResolver != null)
            {
                builder.setEntityResolver(entityResolver);
            }
            else if (!validate)
            {
                // Returning an empty InputSource rather than null keeps the parser from opening
                // the system id on its own.
                builder.setEntityResolver(new EntityResolver()
                {
                    public InputSource resolveEntity(String publicId, String systemId)
                    {
                        return new InputSource(new StringReader(""));
                    }
                });
            }
            if (errorHandler != null)
            {
                builder.setErrorHandler(errorHandler);
            }
            root.read(builder.parse(new InputSource(reader)).getDocumentElement());
            return root;
        }
        catch (IOException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new IOException(e.toString(), e);
        }
    }

    private void read(Element element) throws Exception
    {
        Class c = getClass();
        String[] attributes = (String[]) c.getField("ZEUS_ATTRIBUTES").get(null);
        String[] elements = (String[]) c.getField("ZEUS_ELEMENTS").get(null);
        for (int i = 0; i < attributes.length; i++)
        {
            Attr attr = element.getAttributeNode(attributes[i]);
            // cap turns an attribute name like id into setId; a present attribute with no setter
            // is ignored, and an absent one leaves the field unchanged.
            Method setter = method(c, "set" + cap(attributes[i]), 1);
            if (attr != null && setter != null)
            {
                setter.invoke(this, new Object[] { attr.getValue() });
            }
        }
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n.getNodeType() != Node.ELEMENT_NODE)
            {
                continue;
            }
            String name = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
            if (!contains(elements, name))
            {
                continue; // unknown element
            }
            // A getEList method marks a repeated child: for Transition inside Transitions,
            // getTransitionList exists, so each child goes to addTransition; otherwise setE
            // receives it, and a second occurrence overwrites the first.
            Method m = method(c, "get" + name + "List", 0) != null
                    ? method(c, "add" + name, 1) : method(c, "set" + name, 1);
            // A name in ZEUS_ELEMENTS with neither an add nor a set accessor leaves m null here,
            // and the exception surfaces from parse as IOException.
            Class type = m.getParameterTypes()[0];
            Object value;
            if (type == String.class)
            {
                // getTextContent joins all text inside the element, nested tags included; an empty
                // element gives an empty string.
                value = n.getTextContent();
            }
            else
            {
                // The Impl class is loaded through the interface's class loader and made by
                // newInstance, so it needs a public no-argument constructor; for parameter type
                // Transitions the class loaded is TransitionsImpl in the same package.
                ZeusBase child = (ZeusBase) Class.forName(type.getName() + "Impl", true,
                        type.getClassLoader()).newInstance();
                child.read((Element) n);
                value = child;
            }
            m.invoke(this, new Object[] { value });
        }
    }

    private void write(Writer out, String name, String indent) throws Exception
    {
        Class c = getClass();
        String[] attributes = (String[]) c.getField("ZEUS_ATTRIBUTES").get(null);
        String[] elements = (String[]) c.getField("ZEUS_ELEMENTS").get(null);
        out.write(indent + "<" + name);
        for (int i = 0; i < attributes.length; i++)
        {
            Method getter = method(c, "get" + cap(attributes[i]), 0);
            // An attribute without a getter, or with a null value, is left out of the tag; the
            // value is cast to String, so attribute getters must return String.
            Object value = getter == null ? null : getter.invoke(this, new Object[0]);
            if (value != null)
            {
                out.write(" " + attributes[i] + "=\"" + escape((String) value, true) + "\"");
            }
        }
        // children in ZEUS_ELEMENTS order as {name, value}; lists repeat the element
        List children = new ArrayList();
        for (int i = 0; i < elements.length; i++)
        {
            Method listGetter = method(c, "get" + elements[i] + "List", 0);
            if (listGetter != null)
            {
                // The list getter must return a list; the list-backed Impl setters turn null into
                // an empty list, which keeps this size() call valid.
                List list = (List) listGetter.invoke(this, new Object[0]);
                for (int j = 0; j < list.size(); j++)
                {
                    children.add(new Object[] { elements[i], list.get(j) });
                }
            }
            else
            {
                Object value = method(c, "get" + elements[i], 0).invoke(this, new Object[0]);
                if (value != null)
                {
                    children.add(new Object[] { elements[i], value });
                }
            }
        }
        if (children.isEmpty())
        {
            out.write("/>\n");
            return;
        }
        out.write(">\n");
        for (int i = 0; i < children.size(); i++)
        {
            Object[] child = (Object[]) children.get(i);
            String childName = (String) child[0];
            // Nested beans recurse with two more spaces of indent; anything else is cast to
            // String, the only other value type read produces.
            if (child[1] instanceof ZeusBase)
            {
                ((ZeusBase) child[1]).write(out, childName, indent + "  ");
            }
            else
            {
                String text = (String) child[1];
                // An empty string is written as an empty tag, which read turns back into an empty
                // string.
                if (text.length() == 0)
                {
                    out.write(indent + "  <" + childName + "/>\n");
                }
                else
                {
                    // a value the caller already wrapped in CDATA is written as it is
                    if (!(text.startsWith("<![CDATA[") && text.endsWith("]]>")))
                    {
                        // Text escaping converts &, < and > and carriage returns; quotes stay as
                        // they are, since text content needs no quote escaping.
                        text = escape(text, false);
                    }
                    out.write(indent + "  <" + childName + ">" + text + "</" + childName + ">\n");
                }
            }
        }
        out.write(indent + "</" + name + ">\n");
    }

    private static Method method(Class c, String name, int parameterCount)
    {
        Method[] methods = c.getMethods();
        for (int i = 0; i < methods.length; i++)
        {
            // Returns the first public method, inherited ones included, with that name and
            // parameter count; getMethods has no fixed order, so same-name overloads of equal
            // arity make the choice unpredictable.
            if (methods[i].getName().equals(name) && methods[i].getParameterTypes().length == parameterCount)
            {
                return methods[i];
            }
        }
        return null;
    }

    private static boolean contains(String[] names, String name)
    {
        for (int i = 0; i < names.length; i++)
        {
            if (names[i].equals(name))
            {
                return true;
            }
        }
        return false;
    }

    private static String cap(String s)
    {
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    private static String escape(String s, boolean attribute)
    {
        // Example for an attribute: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++)
        {
            char ch = s.charAt(i);
            if (ch == '&')
            {
                sb.append("&amp;");
            }
            else if (ch == '<')
            {
                sb.append("&lt;");
            }
            else if (ch == '>')
            {
                sb.append("&gt;");
            }
            else if (ch == '"' && attribute)
            {
                sb.append("&quot;");
            }
            else if (ch == '\r' || (attribute && (ch == '\n' || ch == '\t')))
            {
                // kept as references, or the parser would normalise them away
                sb.append("&#").append((int) ch).append(';');
            }
            else
            {
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}
