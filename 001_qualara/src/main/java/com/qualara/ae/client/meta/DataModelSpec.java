package com.qualara.ae.client.meta;

/**
 * An interface to indicate the model data specification for the following
 * SPSS Collaboration and Deployment Services Repository reference formats:
 * <ul>
 *   <li>csv://&lt;projectRelativePath&gt;
 *   <li>csv://&lt;dataSourceName&gt;
 * </ul>
 *
 */
public interface DataModelSpec {

    /**
     * Data source reference given by its name only.
     */
    public static class DSSpec implements DataModelSpec {
        private String dataSourceName;

        /**
         * @param dataSourceName
         */
        public DSSpec(String dataSourceName) {
            this.dataSourceName = dataSourceName;
        }

        /**
         * @return the dataSourceName
         */
        public String getDataSourceName() {
            return dataSourceName;
        }
    }

    /**
     * Reference to a file path together with its input spec. Both strings are stored as given,
     * without checks.
     */
    public static class FileSpec implements DataModelSpec {
        private String path;
        private String inputSpec;

        /**
         * @param path
         * @param inputSpec
         */
        public FileSpec(String path, String inputSpec) {
            this.path = path;
            this.inputSpec = inputSpec;
        }

        /**
         * @return the path
         */
        public String getPath() {
            return path;
        }

        /**
         * @return the inputSpec
         */
        public String getInputSpec() {
            return inputSpec;
        }
    }
}
