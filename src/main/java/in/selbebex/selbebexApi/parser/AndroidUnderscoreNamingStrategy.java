package in.selbebex.selbebexApi.parser;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

/**
 * Names JSON keys in lower_snake_case after dropping the Android member prefix: mFirstName and
 * firstName both become first_name, while mileage keeps its leading m.
 */
public class AndroidUnderscoreNamingStrategy implements FieldNamingStrategy {

    /**
     * Translates one field name.
     */
    @Override
    public String translateName(Field field) {
        String name = field.getName();
        if (name.length() > 1 && name.charAt(0) == 'm' && Character.isUpperCase(name.charAt(1))) {
            name = name.substring(1);
        }
        StringBuilder builder = new StringBuilder(name.length() + 4);
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isUpperCase(c)) {
                if (builder.length() > 0) {
                    builder.append('_');
                }
                builder.append(Character.toLowerCase(c));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
