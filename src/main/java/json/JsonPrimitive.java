/*
 * Wraps one JSON scalar, a Boolean, a Number or a String, rejecting null at construction, and
 * converts it on demand. The primitive getters use a stored Number directly or parse the text from
 * k, so a String of digits reads as a number and anything unparsable throws the parser's
 * exception. equals compares numbers by value across boxed types: integral kinds as long or
 * BigInteger, two BigDecimals with compareTo, and other numbers as doubles with NaN equal to NaN.
 * hashCode splits on the same integral test.
 */
package json;

import a.b_2;

import json.q_2;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

public final class JsonPrimitive extends q_2 {
    public final Serializable value;

    public JsonPrimitive(Boolean bool) {
        Objects.requireNonNull(bool);
        this.value = bool;
    }

    public JsonPrimitive(Number number) {
        Objects.requireNonNull(number);
        this.value = number;
    }

    public JsonPrimitive(String str) {
        Objects.requireNonNull(str);
        this.value = str;
    }

    /**
     * Integral means BigInteger, Long, Integer, Short or Byte. A BigDecimal holding 3 or a Double
     * 3.0 is not integral, and a String never is.
     */
    public static boolean isIntegral(JsonPrimitive jsonPrimitive) {
        Serializable serializable = jsonPrimitive.value;
        if (!(serializable instanceof Number)) {
            return false;
        }
        Number number = (Number) serializable;
        return (number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short) || (number instanceof Byte);
    }

    @Override // c8.q_2
    public final boolean a() {
        Serializable serializable = this.value;
        // A String is parsed with Boolean.parseBoolean, so "TRUE" gives true. A Number goes
        // through k, so 1 gives false.
        return serializable instanceof Boolean ? ((Boolean) serializable).booleanValue() : Boolean.parseBoolean(k());
    }

    @Override // c8.q_2
    public final double b() {
        return value instanceof Number ? getAsNumber().doubleValue() : Double.parseDouble(k());
    }

    @Override // c8.q_2
    public final float c() {
        return value instanceof Number ? getAsNumber().floatValue() : Float.parseFloat(k());
    }

    @Override // c8.q_2
    public final int d() {
        // A String such as "42" parses to 42. A Number is narrowed with intValue, so Long
        // 4294967297 gives 1.
        return value instanceof Number ? getAsNumber().intValue() : Integer.parseInt(k());
    }

    @Override // c8.q_2
    public final long i() {
        return value instanceof Number ? getAsNumber().longValue() : Long.parseLong(k());
    }

    @Override // c8.q_2
    public final String k() {
        Serializable serializable = this.value;
        if (serializable instanceof String) {
            return (String) serializable;
        }
        if (serializable instanceof Number) {
            // Numbers print through their own toString, so Double 1.0 gives "1.0" and Integer 1
            // gives "1".
            return getAsNumber().toString();
        }
        if (serializable instanceof Boolean) {
            return ((Boolean) serializable).toString();
        }
        throw new AssertionError("Unexpected value type: " + serializable.getClass());
    }

    public final BigInteger getAsBigInteger() {
        Serializable serializable = this.value;
        if (serializable instanceof BigInteger) {
            return (BigInteger) serializable;
        }
        // An integral value that is not already a BigInteger widens through longValue, so Short 7
        // becomes BigInteger 7. Any other value goes through b_2.x with the text from k.
        return isIntegral(this) ? BigInteger.valueOf(getAsNumber().longValue()) : b_2.x(k());
    }

    public final Number getAsNumber() {
        Serializable serializable = this.value;
        if (serializable instanceof Number) {
            return (Number) serializable;
        }
        if (serializable instanceof String) {
            // A String is wrapped in e8.i_2 holding its text; a Boolean reaches the exception
            // below.
            return new e8.i_2((String) serializable);
        }
        throw new UnsupportedOperationException("Primitive is neither a number nor a string");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || JsonPrimitive.class != obj.getClass()) {
            return false;
        }
        JsonPrimitive jsonPrimitive = (JsonPrimitive) obj;
        Serializable serializable = this.value;
        Serializable serializable2 = jsonPrimitive.value;
        boolean z = true;
        if (serializable == null) {
            if (serializable2 != null) {
                return false;
            }
            return true;
        }
        // Integer 5 and Long 5 are equal here through longValue. When either side is a BigInteger,
        // both sides are compared as BigInteger instead.
        if (isIntegral(this) && isIntegral(jsonPrimitive)) {
            if ((serializable instanceof BigInteger) || (serializable2 instanceof BigInteger)) {
                return getAsBigInteger().equals(jsonPrimitive.getAsBigInteger());
            }
            if (getAsNumber().longValue() == jsonPrimitive.getAsNumber().longValue()) {
                return true;
            }
            return false;
        }
        // When the kinds differ, equals on the stored objects decides, so String "1" and Integer 1
        // differ and Boolean true never equals a Number.
        if (!(serializable instanceof Number) || !(serializable2 instanceof Number)) {
            return serializable.equals(serializable2);
        }
        // Two BigDecimals compare without regard to scale: 2.50 and 2.5 give compareTo 0 and are
        // equal.
        if ((serializable instanceof BigDecimal) && (serializable2 instanceof BigDecimal)) {
            if ((serializable instanceof BigDecimal ? (BigDecimal) serializable : b_2.w(k()))
                    .compareTo(serializable2 instanceof BigDecimal ? (BigDecimal) serializable2 : b_2.w(jsonPrimitive.k())) != 0) {
                z = false;
            }
            return z;
        }
        // Any other pair of numbers, such as Integer 1 and Double 1.0, compares as doubles and is
        // equal. NaN is treated as equal to NaN, which == alone would not give.
        double asDouble = b();
        double asDouble2 = jsonPrimitive.b();
        return asDouble == asDouble2 || (Double.isNaN(asDouble) && Double.isNaN(asDouble2));
    }

    @Override
    public final int hashCode() {
        long doubleToLongBits;
        Serializable serializable = this.value;
        if (serializable == null) {
            return 31;
        }
        // Integral values hash their long value, so Long 5 gives 5 ^ (5 >>> 32) = 5. Non-integral
        // numbers hash their double bits, and other values use their own hashCode.
        if (isIntegral(this)) {
            doubleToLongBits = getAsNumber().longValue();
        } else {
            if (!(serializable instanceof Number)) {
                return serializable.hashCode();
            }
            doubleToLongBits = Double.doubleToLongBits(getAsNumber().doubleValue());
        }
        return (int) (doubleToLongBits ^ (doubleToLongBits >>> 32));
    }
}
