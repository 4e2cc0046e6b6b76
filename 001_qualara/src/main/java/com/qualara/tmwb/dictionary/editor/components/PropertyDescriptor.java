package com.qualara.tmwb.dictionary.editor.components;

/**
 * Describes one named property: its name, its default value, which values it accepts and how a
 * value is written to and read back from text.
 */
public abstract class PropertyDescriptor
{
    private final String name;

    /**
     * The default may be null; nothing here checks it against isValidValue.
     */
    private final Object defaultValue;

    /**
     * Name and default are fixed here; subclasses supply only the validation and the text
     * conversion.
     */
    public PropertyDescriptor(String name, Object defaultValue)
    {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String getName()
    {
        return name;
    }

    public Object getDefaultValue()
    {
        return defaultValue;
    }

    /**
     * @return true if value may be stored under this property
     */
    public abstract boolean isValidValue(Object value);

    /**
     * @return the text that stands for value in a stored file
     */
    public abstract String saveConvert(Object value);

    /**
     * @return the value that the stored text stands for
     */
    public abstract Object loadConvert(String value);
}
