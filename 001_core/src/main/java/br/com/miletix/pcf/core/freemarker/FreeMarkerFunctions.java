/*
 * Nested FreeMarker template methods, each with a NAME constant for its template name. Every
 * method checks its argument count first and throws TemplateModelException on a mismatch.
 */
package br.com.miletix.pcf.core.freemarker;

import freemarker.template.SimpleScalar;
import freemarker.template.SimpleSequence;
import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;

import java.util.List;

public class FreeMarkerFunctions {
    public static class Eq implements TemplateMethodModelEx {
        public static final String NAME = "eq";
        @Override
        public Object exec(List list) throws TemplateModelException {
            if (list.size() != 2) throw new TemplateModelException("Wrong arguments");
            Object p1 = list.get(0);
            Object p2 = list.get(1);

            if (p1 == p2) { return true; }
            if (p1 == null || p2 == null) { return false; }
            // Equality is by string form, so a number 1 and the string "1" are equal; the same
            // instance or two nulls are equal too.
            return p1.toString().equals(p2.toString());
        }
    }

    public static class Empty implements  TemplateMethodModelEx{
        public static final String NAME = "empty";
        @Override
        public Object exec(List list) throws TemplateModelException {
            if (list.size() != 1) throw new TemplateModelException("Wrong arguments");
            Object p1 = list.get(0);
            if (p1 == null) return true;
            // Only empty SimpleScalar strings and zero-size SimpleSequence values count as empty;
            // any other non-null model returns false.
            if (p1 instanceof SimpleScalar && ((SimpleScalar)p1).getAsString().isEmpty()) return true;
            if (p1 instanceof SimpleSequence && ((SimpleSequence)p1).size() == 0) return true;
            return false;
        }
    }

    public static class NotNull implements  TemplateMethodModelEx{
        public static final String NAME = "notNull";
        @Override
        public Object exec(List list) throws TemplateModelException {
            if (list.size() != 1) throw new TemplateModelException("Wrong arguments");
            Object p1 = list.get(0);
            if (p1 == null) return false;
            if (p1 instanceof SimpleScalar && ((SimpleScalar)p1).getAsString().isEmpty()) return false;
            if (p1 instanceof SimpleSequence && ((SimpleSequence)p1).size() == 0) return false;
            // Besides the empty cases, a value whose string form is the literal text "null" is
            // also treated as absent.
            if (p1.toString().equals("null")) return false;
            return true;
        }
    }

    public static class Exists implements TemplateMethodModelEx{
        public static final String NAME = "exists";
        @Override
        public Object exec(List list) throws TemplateModelException {
            if (list.size() != 2) throw new TemplateModelException("Wrong arguments");
            Object p1 = list.get(0);
            Object p2 = list.get(1);
            // The first argument must be a SimpleSequence, checked before the null test, so a
            // wrong list argument still throws.
            if (!(p1 instanceof SimpleSequence)) throw new TemplateModelException("Wrong arguments");
            SimpleSequence ss = (SimpleSequence) p1;
            List<?> values = ss.toList();
            if (p2 == null) return false;
            // contains compares p2's string form with each item using String.equals, so only
            // String items with that exact text match.
            return values.contains(p2.toString());
        }
    }
}
