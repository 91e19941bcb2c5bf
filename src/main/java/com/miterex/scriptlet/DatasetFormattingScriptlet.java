package com.miterex.scriptlet;

import com.miterex.util.NumberFormatterUtil;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

public class DatasetFormattingScriptlet extends JRDefaultScriptlet {

    /**
     * Runs once per detail row. For every field holding a Number or numeric text, it stores the
     * formatted text in a variable named "formatted_" plus the field name. For example, field
     * amount fills formatted_amount.
     */
    @Override
    public void afterDetailEval() throws JRScriptletException {
        // Loop through each field defined in the dataset and apply formatNumber if it's numeric
        for (String fieldName : fieldsMap.keySet()) {
            Object fieldValue = getFieldValue(fieldName);
            // A null value matches neither check, so that field is skipped.
            if (fieldValue instanceof Number || (fieldValue instanceof String && isNumeric((String) fieldValue))) {
                String formattedValue = NumberFormatterUtil.formatNumber(fieldValue);
                setVariableValue("formatted_" + fieldName, formattedValue);
            }
        }
    }

    // Check if a string can be parsed as a number
    private boolean isNumeric(String str) {
        try {
            // Double.parseDouble also accepts text such as "NaN", "1e3" or numbers with
            // surrounding whitespace, so these count as numeric too.
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
