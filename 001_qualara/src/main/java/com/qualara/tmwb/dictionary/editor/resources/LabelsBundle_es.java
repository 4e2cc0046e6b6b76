/*
 * Supplies the Spanish text for the dictionary editor as one fixed table of key and value pairs
 * that the standard Java resource-bundle machinery reads. The class holds no logic of its own:
 * getContents hands back the static contents array, and ListResourceBundle turns that array into
 * its lookup map the first time any key is asked for. Nearly every value is a String, but a few
 * are KeyStroke objects or an int constant. Code that reads those few must fetch them with
 * getObject and cast, not with getString. Keys not found here are looked up in whatever parent
 * bundle ResourceBundle.getBundle has linked to this one.
 */
package com.qualara.tmwb.dictionary.editor.resources;

import com.qualara.copyright.Copyright;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

/**
 * The _es suffix on the class name is what lets ResourceBundle.getBundle choose this class for
 * Spanish locales. getBundle creates the bundle by reflection, so the class must stay public and
 * keep its implicit public no-argument constructor. Its whole state is the static contents table,
 * which every instance shares.
 */
@Copyright("\r\n" +
           "\r\n" +
           "Licensed Materials - Property of IBM\r\n" +
           "\r\n" +
           "IBM SPSS Products: Text Analytics\r\n" +
           "\r\n" +
           "(C) Copyright IBM Corp. 2003, 2011\r\n" +
           "\r\n" +
           "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
           "Schedule Contract with IBM Corp.\r\n" +
           "\r\n")
public class LabelsBundle_es extends ListResourceBundle {
    /**
     * ListResourceBundle calls this hook when it builds its lookup map, and it does that once, on
     * the first getObject, getString or getKeys call. Each row must be a pair made of a non-null
     * String key and a non-null value, or that build throws. If a key appears in more than one
     * row, the later row's value is the one lookups return. Keys are case-sensitive, so "Synonyms"
     * and "synonyms", or "Name" and "name", are separate entries, and a caller has to use the
     * exact spelling.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself rather than a copy. A change made through the
        // returned reference would alter the table for every instance, although a bundle that has
        // already built its lookup map keeps the values it read at that time.
        return contents;
    }

    /**
     * Each value is returned exactly as written, with its trailing spaces, its embedded \n line
     * breaks and its <html> wrappers, which Swing text components render as HTML. Values with {0}
     * or {1} and doubled apostrophes follow MessageFormat pattern syntax, in which '' becomes one
     * literal quote; for example, ''{0}'' with argument abc formats as 'abc'. The shortcut rows
     * hold KeyStroke values, and their modifier sums are bit unions because the flags do not
     * overlap: CTRL_MASK 2 plus ALT_MASK 8 gives 10, which is Ctrl+Alt. The approveLoad_KEY row
     * autoboxes KeyEvent.VK_O to an Integer, so calling getString on it throws ClassCastException.
     */
    static final Object[][] contents = {
        {"projectXXXAlreadyExists", "La plantilla XXX ya existe. "},
        {"projectXXXNotFoundInTheDatabase", "La plantilla XXX no se ha encontrado en la base de datos. "},
        {"errorGettingStatusForLibraryXXX", "Error al obtener el estado para la biblioteca XXX"},
        {"errorPublishingLibraryXXX", "Error al publicar la biblioteca XXX"},
        {"errorUpdatingLibraryXXX", "Error al actualizar la biblioteca XXX"},
        {"errorSavingProjectXXX", "Error al guardar la plantilla XXX"},
        {"errorRenamingProjectXXXtoYYY", "Error al renombrar la plantilla de XXX a YYY"},
        {"errorOverwritingProjectXXX", "Error al sobrescribir la plantilla XXX"},
        {"saveChangesToProjectXXX", "Guardar cambios en la plantilla XXX"},
        {"errorRenamingLibraryXXXtoYYY", "Error al renombrar la biblioteca de XXX a YYY"},
        {"maxTypecodeXXXreached", "Existen demasiados tipos en la plantilla.\n" +
                                  "Los proyectos no pueden contener más de 56 tipos definidos por usuario.\n" +
                                  "Suprima los tipos sobrantes e inténtelo de nuevo."},
        {"typecodeXXXnonlinguistic", "El código de tipo XXX ya se está utilizando como una entidad no lingüística "},
        {"cannotOpenFileXXX", "No se puede encontrar o abrir el archivo XXX"},

        // Menus - Dictionary Toolbar
        {"l1", "Diccionario "},
        {"l2", "Cortar"},
        {"l3", "Copiar"},
        {"l4", "Pegar"},
        {"l5", "Añadir fila "},
        {"l6", "Insertar fila"},
        {"l7", "Mostrar cuadrícula "},
        {"l8", "Redimensionar automáticamente celdas "},

        // Menus
        {"l9", "Archivo"},
        {"l10", "Nueva"},
        {"l11", "Abrir"},
        {"l12", "Guardar"},
        {"l13", "Guardar como"},
        {"l14", "Imprimir"},
        {"l15", "Propiedades"},
        {"l16", "Conjuntos de diccionarios recientes "},
        {"l17", "Importar"},
        {"l18", "Exportar"},
        {"l19", "Salir"},
        {"l20", "Editar"},
        {"l21", "Deshacer"},
        {"l22", "Rehacer"},
        {"l23", "Suprimir"},
        {"l24", "Buscar"},
        {"I25", "Forzar término aquí "},
        {"l26", "Añadir a relación "},
        {"l27", "Añadir a excluidos "},
        {"l28", "Opciones"},
        {"l29", "Tipos"},
        {"l30", "Relación "},
        {"l31", "Sustituciones "},
        {"l33", "Ver"},
        {"l34", "Insertar"},
        {"l35", "Tipo"},
        {"l36", "Términos"},
        {"l37", "Columnas de relación "},
        {"l38", "Herramientas"},
        {"l39", "Ayuda"},
        {"l40", "Insertar términos "},
        {"l41", "Propiedades de tabla"},
        {"l43", "Utilizar como tipo "},
        {"l44", "Utilizar como término "},
        {"l45", "Insertar columnas "},
        {"l46", "Insertar tipo "},
        {"CustomColorDialog.LABEL", "Cuadro de diálogo de colores personalizados"},

        // Analysis results view
        {"optionalElements", "Elementos opcionales "},
        {"optional", "Opcional "},
        {"suffixes", "Sufijos "},
        {"suffix", "Sufijo"},
        {"empty", "vacío "},
        {"unnamed", "sin nombre "},
        {"pattern", "Patrón"},

        // Column names...
        {"Name", "Nombre:"},
        {"User", "Datos"},
        {"Date", "Fecha"},
        {"Term", "Término "},
        {"Match", "Coincidencia"},
        {"Type", "Tipo:"},
        {"Exclude_List", "Lista de exclusiones "},
        {"sentimentType", "Tipo de sentimiento "},
        {"Kana", "Kana"},
        {"Target", "Destino"},
        {"Synonyms", "Sinónimos"},
        {"synonyms", "Sinónimos"},
        {"synonym", "Sinónimo "},

        //column inflect options...
        {"entire_term", "término completo "},
        {"Entire_term", "Término completo "},
        {"EntireTerm", "Término completo "},

        // suffix sniffing action methods
        {"Start", "Iniciar "},
        {"End", "Terminar"},
        {"Any", "Cualquiera"},

        // inflect sniffing action methods from compounds list
        {"StartOrEnd", "Inicial o final "},
        {"EntireAndStart", "Completo e inicial "},
        {"EntireAndEnd", "Completo y final "},
        {"EntireAnd(StartOrEND)", "Completo y (Inicial o Final) "},
        {"Entire(noCompounds)", "Completo (sin compuestos) "},

        // find menu options
        {"Find_What", "Buscar qué "},
        {"Find", "Buscar: "},
        {"Close", "Cerrar"},
        {"close", "Cerrar"},
        {"Match_Case", "Coincidir mayúsculas y minúsculas "},
        {"Match_Whole", "Coincidir solo palabras completas "},
        {"Help", "Ayuda"},
        {"search_in", "Buscar en "},
        {"types_terms", "Tipos y términos "},
        {"patterns", "Patrones"},
        {"substitutions", "Sustituciones "},
        {"substitutionDictionary", "Diccionario de sustitución "},
        {"find_next", "Buscar siguiente"},
        {"find_previous", "Buscar anterior "},
        {"target", "Destino"},

        // find toolbar dropdown options
        {"hide", "Ocultar"},
        {"forced", "Forzada"},
        {"notForced", "No forzado "},

        // Add Library dialog
        {"library", "Biblioteca"},
        {"libraries", "Bibliotecas"},

        // Library categories...
        {"LibraryPatterns", "Patrones de biblioteca "},
        {"Library(BOLD)Patterns", "<html><b>Patrones de biblioteca</b></html>"},
        {"surveyLibrary", "Biblioteca de encuesta "},
        {"positive", "Positivos"},
        {"positiveQualifier", "Calificador positivo "},
        {"negative", "Negativos"},
        {"negativeQualifier", "Calificador negativo "},
        {"uncertain", "Incierto "},
        {"uncertainQualifier", "Calificador incierto "},
        {"budget", "Presupuesto "},
        {"contextualQualifier", "Calificador contextual "},
        {"coreLibrary", "Biblioteca principal "},
        {"locationType", "Ubicación"},
        {"personType", "Persona"},
        {"organizationType", "Organización"},
        {"productType", "Producto"},
        {"projectLibrary", "Biblioteca de proyectos "},
        {"localLibrary", "Biblioteca local "},
        {"coreLibraryAddendum", "Apéndice de biblioteca principal "},

        // Library properties...
        {"colors", "Colores"},
        {"fontColor", "Color de fuente: "},
        {"typeProperties", "Propiedades de tipo... "},
        {"name", "Nombre:"},
        {"addTo", "Añadir a: "},
        {"generateInflectedForms", "Generar formularios declinados de forma predeterminada "},
        {"RestrictExtraction", "Restringir la extracción a unitérminos de forma predeterminada (excluir de compuestos) "},
        {"useParentColor", "Utilizar color padre "},
        {"useProjectColor", "Utilizar color de plantilla "},
        {"custom", "Personalizado: "},
        {"annotation", "Anotación:"},

        // Common buttons and menu items...
        {"ok", "Aceptar"},
        {"cancel", "Cancelar"},
        {"help", "Ayuda"},
        {"properties", "Propiedades"},

        // Title Bar Menu...
        {"libraryProperties", "Propiedades de biblioteca... "},
        {"newDictionaryProject", "Nueva plantilla "},
        {"openDictionaryProject", "Abrir plantilla "},
        {"switchTemplates", "Conmutar recursos "},
        {"RecentDictionaryProjects", "Platillas recientes "},
        {"exit", "Salir"},

        {"export", "Exportar"},
        {"exportDot", "Exportar..."},
        {"import", "Importar"},
        {"importDot", "Importar..."},

        {"manageDot", "Administrar..."},
        {"backupDot", "Copia de seguridad..."},
        {"restoreDot", "Restaurar..."},

        //Menu stuff
        {"importOneFile", "Importar archivo... "},
        {"importFromFolder", "Importar directorio..."},
        {"print", "Imprimir"},
        {"saveAs", "Guardar como"},
        {"save", "Guardar"},
        {"open", "Abrir"},

        {"cut", "Cortar"},
        {"selectAll", "Seleccionar todo"},
        {"select", "Seleccionar"},
        {"copy", "Copiar"},
        {"paste", "Pegar"},
        {"delete", "Suprimir"},
        {"rename", "Cambiar nombre"},
        {"moveUp", "Subir"},
        {"moveDown", "Bajar"},

        // Options menu...
        {"forceTermHere", "Forzar término aquí "},
        {"addToPattern", "Añadir a patrón "},
        {"useAsTerm", "Utilizar como término "},
        {"useAsType", "Utilizar como tipo "},

        //default dropdown combo item
        {"find", "Buscar"},
        {"Default", "Valor predeterminado"},
        {"None", "Ninguno "},
        {"resetToDefault", "Restablecer al valor predeterminado"},
        {"reset", "Restablecer"},

        //File->File or File->Projects menu item
        {"resourceFiles", "Archivos de recursos "},
        {"resourceTemplates", "Plantillas de recursos "},

        {"new", "Nueva"},
        {"newDot", "Nuevo..."},
        {"newLibraryDot", "Nueva biblioteca..."},
        {"add", "Añadir"},
        {"addDot", "Añadir..."},
        {"addLibraryDot", "Añadir biblioteca..."},
        {"chooseDestinationFoler", "Directorio de exportación "},
        {"chooseFileToImport", "Archivo de importación "},
        {"chooseFolderToImport", "Directorio de importación "},

        // Synchronize, update and publish libraries
        {"synchronizeLibrary", "Sincronizar "},
        {"updateLibrary", "Actualizar"},
        {"updateDot", "Actualizar bibliotecas..."},
        {"updateLibraries", "Actualizar bibliotecas"},
        {"updateLibrariesTxtExplanation", "Obtener actualizaciones de versiones publicadas para las bibliotecas siguientes: "},
        {"updateLibrariesTxtCheckBox", "Todas en las que la versión publicada es más reciente "},
        {"publishLibrary", "Publicar"},
        {"publishDot", "Publicar bibliotecas..."},
        {"publishLibraries", "Publicar bibliotecas "},
        {"publishLibrariesTxtExplanation", "Publicar las bibliotecas siguientes:"},
        {"publishLibrariesAllMoreRecent", "Todas las más recientes "},
        {"publishLibrariesAllUnpubhished", "Todas las no publicadas "},
        {"addLibraries", "Añadir bibliotecas "},
        {"newLibrary", "Nueva biblioteca "},
        {"options", "Opciones"},

        //tooltip menu item
        {"addToExclude", "Añadir para excluir "},
        {"addToSynonym", "Añadir a sinónimo"},
        {"asNewTarget", "Como nuevo destino "},

        //popup/tree list labels
        {"listOfTargetNames", "Listar de nombres de destino "},
        {"listOfPatternNames", "Lista de nombres de patrón "},
        {"libraryTree", "Árbol de bibliotecas "},
        {"types", "Tipos"},
        {"termList", "Lista de términos "},
        {"excluded", "Excluido"},
        {"excludeDictionary", "Excluir diccionario "},

        // Dictionary properties menu
        {"excludes", "Excluye"},
        {"relationships", "Relaciones"},
        {"allLibrarys", "Todas las bibliotecas "},
        {"listOfLibrarys", "Lista de bibliotecas "},
        {"insert", "Insertar"},

        //sort menu items
        {"terms", "Términos"},
        {"highlightMode", "Modo resaltar"},
        {"sortTermListBy", "Clasificar lista de términos por "},
        {"sortExcludeBy", "Clasificar exclusión por "},
        {"sortPatternsBy", "Clasificar patrones por "},
        {"sortSynonymsBy", "Clasificar sinónimos por "},
        {"sortSuffixesBy", "Clasificar sufijos por "},

        //validation menu items
        {"Validation", "Validación"},
        {"ValidateResources", "Validar recursos "},
        {"ValidateResourceCompilation", "Validar compilación de recursos "},
        {"CancelResourceCompilation", "Cancelar compilación de recursos "},

        //menus
        {"term", "Término "},
        {"file", "Archivo"},
        {"edit", "Editar"},
        {"view", "Ver"},
        {"panes", "Paneles"},
        {"tools", "Herramientas"},

        // new menu items
        {"newType", "Nuevo tipo "},
        {"newRule", "Nueva regla "},
        {"newTypeReassignmentRule", "Nueva regla de reasignación de tipo "},
        {"newRuleSet", "Nuevo conjunto de reglas "},
        {"newMacro", "Nueva macro "},
        {"runSimulation", "Ejecutar simulación "},
        {"newTerms", "Añadir nuevos términos "},
        {"newTerms_DOT", "Nuevos términos..."},

        // Table column names
        {"match", "Coincidencia"},
        {"type", "Tipo"},
        {"user", "Usuario\n"},
        {"date", "Fecha"},

        // Table popup menu
        {"sortCellEntriesByName", "Ordenar entradas de celda por nombre "},
        {"sortCellCreated", "Ordenar entradas de celda por creado "},

        // Library and template dialogs
        {"addLibrary", "Añadir biblioteca "},
        {"addLibraryToProject", "Añadir biblioteca "},
        {"newProject", "Nueva plantilla "},
        {"openProject", "Abrir plantilla "},
        {"saveProject", "Guardar plantilla "},
        {"saveProjectAs", "Guardar plantilla como... "},
        {"saveProjectAsTemplate", "Guardar plantilla como plantilla..."},
        {"saveProjectAsDialogTitle", "Guardar plantilla como "},
        {"saveTemplateAsDialogTitle", "Guardar como plantilla "},
        {"templateName", "Nombre de plantilla "},

        {"synchronize", "Sincronizar "},

        // Simple style Icon Labels
        {"saveCurrentProject", "Guardar plantilla actual "},
        {"forceTerm", "Forzar término aquí "},

        // Yes, No
        {"yes", "Sí"},
        {"no", "No"},

        // Sort entries by menu
        {"sortByName", "Ordenar entradas de celda por nombre "},
        {"sortByCreated", "Ordenar entradas de celda por creado "},

        // Edit Resources dlgs
        {"Name:", "Nombre:"},
        {"Type:", "Tipo:"},
        {"Add to:", "Añadir a: "},
        {"MatchSpecified", "Coincidir términos en orden especificado "},
        {"MatchAny", "Coincidir términos en cualquier orden "},
        {"outputPatterms", "Patrones de salida: "},
        {"Add to", "Añadir a: "},
        {"AddTo", "Añadir a: "},

        /*==============================================================================
         * RESOURCE TEMPLATES
         *============================================================================*/
        // Column titles
        {"language", "Idioma"},
        {"owner", "Propietario"},
        {"project", "Plantilla"},
        {"session", "Sesión"},
        {"template", "Plantilla"},
        {"TLA", "TLA"},
        {"project(BOLD)", "<html><b>Plantilla</b></html>"},

        //borders
        {"Project", "Plantilla"},
        {"projects", "Plantillas"},
        {"version", "Versión"},

        //buttons
        {"ProjectProperties", "Propiedades de plantilla "},
        {"manageProjectsDot", "Gestionar plantillas..."},

        //status
        {"publish", "Publicar"},
        {"unpublished", "sin publicar "},

        //Publishing status
        {"cannotReadFile", "No se puede abrir el archivo especificado "},
        {"libraryStatus_localNeverBeenPublished", "La biblioteca local nunca se ha publicado "},
        {"libraryStatus_localMoreRecent", "La versión local es más reciente "},
        {"libraryStatus_publicMoreRecent", "La versión pública es más reciente "},
        {"libraryStatus_outOfSync", "Las versiones local y pública no están sincronizadas "},
        {"libraryStatus_identical", "Las versiones local y pública son idénticas "},
        {"libraryStatus_unknown", "Estado de biblioteca desconocido "},
        {"tlaPresentInTemplate", "Presente"},
        {"tlaNotPresentInTemplate", "No presente "},

        //tooltip text
        {"lastPublished", "Última publicación "},
        {"publishedFrom", "Publicado desde "},

        // Default tooltip
        {"manageDatabaseLibrariesTooltip", "Gestionar base de datos - Bibliotecas "},
        {"manageDatabaseProjectsTooltip", "Gestionar base de datos - Plantillas "},

        // Manage different project type use wording
        {"manageDatabase", "Gestionar plantillas "},
        {"manageProjects", "Gestionar plantillas "},
        {"manageTemplates", "Gestionar plantillas "},
        {"manageProjectsAndTemplates", "Gestionar proyectos y plantillas "},
        {"manageLibraries", "Gestionar bibliotecas "},
        {"manageLibrariesDot", "Gestionar bibliotecas..."},
        {"manageLibrary", "Gestionar biblioteca "},

        // Gestionar biblioteca table header
        {"Inflect", "Flexionar "},
        {"restrict", "Restringir "},

        // Short help above tables
        {"manageDatabaseLibrariesShortHelp", "Utilice el botón pulsador Eliminar para suprimir de forma permanente las bibliotecas públicas seleccionadas "},
        {"addLibraryShortHelp", "Seleccionar bibliotecas para añadir a esta plantilla: "},
        {"manageDatabaseProjectsShortHelp", "Utilice el botón pulsador Suprimir para suprimir de forma permanente las plantillas seleccionadas. "},

        //buttons
        {"update", "Actualizar"},

        {"statusbar", "Barra de estado"},
        {"findBar", "Buscar"},
        {"duplicates", "Duplicados "},
        {"user-defined", "Definido por el usuario"},
        {"defaultLibrary", "Biblioteca predeterminada "},
        {"projectName", "Nombre de plantilla "},
        {"unknown", "Desconocido"},
        {"English", "Inglés "},
        {"mb", "Mb"},
        {"use", "Uso"},

        {"editForceTerms", "Editar términos forzados... "},
        {"editForceTerms.Title", "Editar términos forzados "},
        {"newTerm", "Nuevo término"},

        /*======================================================================================================================
         * ERRORS
         *=====================================================================================================================*/
        {"Error", "Error"},
        {"Warning", "Aviso"},
        {"dbPropertyFileError", "Error al acceder al archivo db.properties. "},
        {"cannotConnectToDB", "Error al conectar a la base de datos"},
        {"cannotAccessDB", "Error al acceder a la base de datos "},
        {"duplicateTermsAlert", "Resolver conflictos "},
        {"duplicateTermsAlertText", "Este término está definido en más de un tipo. Seleccione el que desea que se utilice en esta plantilla. "},


        /*======================================================================================================================
         * Configuration Panel
         *=====================================================================================================================*/
        {"cannotAccessDBFromConfFileTitle", "No se puede acceder al archivo "},
        {"cannotAccessDBFromConfFile1", "EL directorio de datos especificado en "},
        {"cannotAccessDBFromConfFile2", " no existe. "},
        {"cannotAccessDBFromConfFile3", " no tiene los permisos de lectura-grabación correctos. "},
        {"cannotAccessDBFromConfFile4", " Por lo tanto, en su lugar se puede utilizar el directorio de datos predeterminado: "},

        {"delimiterSynonymsSuffixes", "Delimitador para sinónimos y sufijos: "},
        {"gapBetween", "Espacio entre dos términos cualquiera en patrones desordenados> "},
        {"defaultTypeColor", "Color de tipo predeterminado:"},
        {"Advanced", "Opciones avanzadas..."},

        // labels for comma, etc. fields in config panel
        {"projectProperties", "Propiedades de plantilla "},
        {"comma", "coma"},
        {"semicolon", "punto y coma "},
        {"colon", "dos puntos "},
        {"period", "punto"},
        {"slash", "barra inclinada"},
        {"pipe", "barra vertical "},

        {"stripedTable1", "Color 1 de tabla con bandas "},
        {"stripedTable2", "Color 2 de tabla con bandas "},
        {"highlightBackground", "Resaltar fondo"},
        {"highlightFont", "Resaltar fuente "},

        {"deleteProjectTitle", "Confirmar supresión de plantilla "},
        {"deleteTemplateTitle", "Confirmar supresión de plantilla "},
        {"deleteProjectText", "¿Está seguro de que desea suprimir la plantilla? "},
        {"deleteTemplateText", "¿Está seguro de que desea suprimir la plantilla? "},
        {"deleteLibraryTitle", "Confirmar la supresión de biblioteca "},
        {"deleteLibraryText", "¿Está seguro de que desea suprimir la biblioteca? "},
        {"questionMarkSign", "?"},
        {"openedProjectWarning", "Esta plantilla está abierta. Cierre el proyecto antes de suprimirlo. "},
        {"saveBeforeExporting", "La plantilla actual todavía no se ha guardado en la base de datos. Guarde antes de exportar. "},

        {"advancedProjectProperties", "Propiedades avanzadas de plantilla (para LexiMine)"},
        {"mclefLabel", "(Mclef.txt) Campos que se van a examinar para archivos de texto estructurado: "},
        {"mtagLabel", "(Mtag.txt) Etiquetas que se van a examinar para archivos XML: "},

        /*======================================================================================================================
        * ALERT MESSAGES....
        *=====================================================================================================================*/
        {"duplicateProjectName", "Nombre de plantilla duplicado "},
        {"doYouWantTo", "Desea:"},
        {"saveProjectDifferentName", "Guardar la plantilla con un nombre diferente "},
        {"overwriteProject", "Sobrescribir la plantilla existente "},
        {"errorRenamingProject", "Error al renombrar una plantilla en la base de datos "},
        {"errorSavingProjectAs", "Error al guardar la plantilla en la base de datos "},
        {"errorOnLMExport", "Error al generar archivos de recursos de extractor. "},
        {"matchTypeException", "Error: el tipo de coincidencia está establecido en ALL."},
        {"saveChangesOnExit", "¿Guardar cambios antes de salir? "},
        {"publishNewLibrary", "Publicar una nueva biblioteca con este nombre. "},
        {"overwriteLibrary", "Sobrescribir biblioteca publicada con esta. "},
        {"okOverwriteLibrary", "Seleccione Aceptar para sobrescribir la biblioteca con la versión pública. "},
        {"publishUnpublishedLibrary", "Ya existe una biblioteca pública con el mismo nombre. Puede sobrescribir la biblioteca pública con su versión o publicar la biblioteca con otro nombre. "},
        {"publishOutofdateLibrary", "La versión de biblioteca que está intentando publicar es más antigua que la versión pública actual. Si ahora publica una versión, su versión sobrescribirá cualquier cambio en la versión pública desde la última vez que la publicó o importó. "},
        {"updateOfdateLibrary", "La versión de biblioteca que está intentando publicar es más reciente que la versión pública. Si ahora actualiza la versión, los cambios desde la última publicación se perderán y se sustituirán con la versión pública más reciente. "},
        {"publishOutofsyncLibrary", "La versión de biblioteca que está intentando publicar no está sincronizada con la versión pública actual. Si ahora publica una versión, su versión sobrescribirá cualquier cambio en la versión pública desde la última vez que la publicó o importó. "},
        {"updateOutofsyncLibrary", "La versión de biblioteca que está intentando actualizar no está sincronizada con la versión pública actual. Si ahora actualiza la versión, los cambios desde la última publicación se perderán y se sustituirán con la versión pública más reciente. "},
        {"overwriteLocalLibrary", "Sobrescribir biblioteca local "},
        {"overwritePublicLibrary", "Sobrescribir biblioteca pública "},


        /*======================================================================================================================
         * Help Menu
         *=====================================================================================================================*/
        {"aboutHelp", "Acerca de..."},
        {"helpTopics", "Temas de ayuda"},
        {"accessibilityHelp", "Ayuda de accesibilidad"},
        {"whatsThis", "¿Qué es esto? "},

        /*======================================================================================================================
         * Database error details
         *=====================================================================================================================*/
        {"detailedErrorMessage", "Mensaje de error detallado: "},

        /*======================================================================================================================
         * Rename and delete dialogs
         *=====================================================================================================================*/
        {"renameProjectMsg", "¿Está seguro de que desea renombrar la plantilla? "}, //dynamic text
        {"renameProjectMsgPreposition", "a "},
        {"renameProjectTitle", "Aviso de sobrescritura de archivo de recursos "},
        {"renamePublicLibraryMsg", "¿Está seguro de que desea renombrar la biblioteca pública? "}, //dynamic text
        {"renamePublicLibraryTitle", "Confirmar cambio de nombre de biblioteca "},
        {"renameProjectWhitespaceWarningMsg", "Un nombre de plantilla no debe estar en blanco. "},
        {"renameProjectWhitespaceWarningTitle", "Nombre de plantilla en blanco "},
        {"duplicateLibraryNameMsg", "YA existe la biblioteca pública con el mismo nombre "},
        {"duplicateLibraryNameInSameProjectMsg", "Ya hay una biblioteca local con el mismo nombre en esta plantilla. "},
        {"duplicateLibraryNameTitle", "Nombre de biblioteca duplicado "},
        {"deleteUnpublishedProjectLibraryMsg", "Esta biblioteca nunca se ha publicado. Todos los elementos de esta biblioteca se suprimirán. \n" +
                                               "Elija \"Suprimir\" para continuar, o \"Conservar\" si desea conservar esta biblioteca. "},
        {"deletePublishedProjectLibraryMsg", "Su versión de esta biblioteca difiere de la biblioteca pública. Si elimina esta biblioteca, sus cambios se perderán.\n" +
                                             "Elija \"Eliminar\" para continuar o \"Conservar\" si desea conservarla en la plantilla. "},
        {"keepButton", "Conservar "},
        {"removeButton", "Eliminar"},

        /*======================================================================================================================
        * Template ownership and default template messages
        *=====================================================================================================================*/
        {"alert", "Alerta"},
        {"projectOwnedBySTAFSDeleteBySTAFSOnly", "Esta plantilla es utilizada por IBM SPSS Text Analytics for Surveys.\n" +
                                                 "Solo puede suprimirla de IBM SPSS Text Analytics for Surveys."},
        {"projectOwnedBySTAFSRenameBySTAFSOnly", "Esta plantilla es utilizada por IBM SPSS Text Analytics for Surveys.\n" +
                                                 "Solo puede renombrarla en IBM SPSS Text Analytics for Surveys."},
        {"projectOwnedBySTAFSSaveAsBySTAFSOnly", "Esta plantilla es utilizada por IBM SPSS Text Analytics for Surveys.\n" +
                                                 "Solo puede guardarla desde IBM SPSS Text Analytics for Surveys."},
        {"templateOwnedBySPSSInstall", "Las plantillas instaladas por SPSS \n" +
                                       "no se pueden renombrar o suprimir. "},
        {"cannotRenameOrDelete", "No se puede renombrar o suprimir "}, //topic
        {"cannotRenameShippedTemplate", "No se puede renombrar una plantilla enviada "}, //topic
        {"defaultProject", "No puede renombrar una plantilla por el nombre de plantilla predeterminada. "},
        {"defaultProjectName", "Nombre de plantilla predeterminada "},
        {"DefaultProject", "Plantilla predeterminada "},
        {"MainTextMiningPanel.defaultProjectName", "Plantilla 1"},
        {"camcel", "nulo"},

        /*=======================================================================================================
        * tree popup menu varies depending on where clicked
        *========================================================================================================*/
        {"addTerms", "Añadir nuevos términos "},
        {"editSynonym", "Editar sinónimo "},
        {"enterTerms", "Entrar términos y utilizar delimitador para separar "},
        {"enableCheckBox", "Habilitar casilla de verificación "},
        {"disableCheckBox", "Inhabilitar casilla de verificación "},
        {"defaultType", "Nuevo tipo "},
        {"newPattern", "Nuevo patrón "},
        {"matchChoice", "Opción de coincidencia alternativa "},
        {"defaultMatch", "Coincidencia predeterminada: "},
        {"entireTerm", "Término completo "},
        {"projType", "Coincidencia alternativa "},
        {"both", "Ambos"},
        {"start", "Iniciar "},
        {"end", "Terminar"},
        {"any", "Cualquiera"},
        {"entire", "Completo "},
        {"test", "Nuevo patrón "},

        /*=======================================================================================================
        * Accessibility
        *========================================================================================================*/
        // Tree
        {"Tree.accessibility_default", "Vista del árbol, utilice las teclas de dirección para desplazarse por él o para expandir los elementos."},
        {"Tree.accessibility_level", "Nivel {0}, "},
        {"Tree.accessibility_OneOfN", ", {0} de {1}"},
        {"Tree.accessibility_state", " estado "},
        {"Tree.accessibility_open", "abrir, {0} elementos"},
        {"Tree.accessibility_closed", "cerrado"},
        {"Tree.accessibility_result", " resultado = {0}"},

        // Model settings
        {"ModelSetting", "{0} : {1}"},

        // Canvas
        {"Canvas.accessibility_mainNodeInfo", "Lienzo de rutas. El nodo con foco es {0}"},
        {"Canvas.accessibility_focusNodeIs", "El nodo con foco es {0}"},
        {"Canvas.accessibility_nChildConnections", "{0} conexiones hijo"},
        {"Canvas.accessibility_nParentConnections", "{0} conexiones padre"},
        {"Canvas.accessibility_xNodesInOneStreams", "{0} nodos en una ruta"},
        {"Canvas.accessibility_xNodesInxStreams", "{0} nodos en {1} ruta"},
        {"Canvas.accessibility_xNodesSelected", "Se han seleccionado {0} nodos"},
        {"Canvas.accessibility_executingNode", "Ejecutando {0}"},
        {"Canvas.accessibility_completeExecutingNode", "  "},

        // Column selection
        {"Contiguous_single_column_header_msg", "Los valores seleccionados en la columna {0} son "},
        {"Num_records_headings_are", "Hay {0} registros "},

        // Table
        {"Table.accessibility_rows_by_col_grid", "La tabla tiene {0} filas y {1} columnas,"},
        {"Table.accessibility_row", "La selección es {0} filas. "},
        {"Table.accessibility_selection_rows_by_col_grid", "La selección tiene {0} filas y {1} columnas,"},
        {"Table.accessibility_selected_cols_are", "las columnas seleccionadas son {0}"},
        {"Table.accessibility_cols_names_are", "los nombres de las columnas son {0}"},
        {"Table.accessibility_selected_rows_are", "las filas seleccionadas son {0}"},
        {"Table.accessibility_values_are", "{0}"},
        {"Table.accessibility_labelInfo", "Tabla {0} utilizar control + tabulador para salir de aquí"},

        // Graph
        {"graph.accessibility_color_picker", "Selector de colores {0}"},
        {"graph.accessibility_text", "Texto {0}"},

        // Message panel
        {"messagePanel.accessibility_tableName", "Tabla de descripción de errores, el primer error encontrado fue {0}"},

        // Row selection
        {"Row_header_msg", "Los valores {0} {1} seleccionados son "},
        {"Row_equals_msg", "{0} {1} = {2} "},
        {"Single_cell_selected_msg", "{0} = {1}"},

        // Accessibility shortcut keystrokes
        {"SayShortSelectionValuesDesc_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK)},
        {"SayLongSelectionValuesDesc_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK + InputEvent.ALT_MASK)},
        {"SayShortGeneralSelectionInfo_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK)},
        {"SayLongGeneralSelectionInfo_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK + InputEvent.ALT_MASK)},
        {"SayShortSelectedColumnNames_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK)},
        {"SayLongSelectedColumnNames_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK + InputEvent.ALT_MASK)},
        {"SayShortSelectedRowNames_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK)},
        {"SayLongSelectedRowNames_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK + InputEvent.ALT_MASK)},
        {"SayShortFocusCellInfo_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK)},
        {"SayLongFocusCellInfo_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK + InputEvent.ALT_MASK)},
        {"SayShortRecordsInfo_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK)},
        {"SayLongRecordsInfo_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK + InputEvent.ALT_MASK)},
        {"ToggleSaySimpleAdvancedFocusInfo_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK)},

        /*=======================================================================================================
        * Undoable Edits
        *========================================================================================================*/
        {"createType", "Crear tipo "},
        {"typeCreated", "Tipo creado "},
        {"deleteType", "Suprimir tipo "},
        {"typeDeleted", "Tipo suprimido "},
        {"typeChecked", "Tipo comprobado "},
        {"typeUnChecked", "Tipo sin comprobar "},
        {"createSynonym", "Crear sinónimo "},
        {"synonymCreated", "Sinónimo creado "},
        {"deleteSynonym", "Suprimir sinónimo"},
        {"synonymDeleted", "Sinónimo suprimido "},
        {"synonymChecked", "Sinónimo comprobado "},
        {"synonymUnChecked", "Sinónimo sin comprobar "},
        {"suffixChecked", "Sufijo comprobado "},
        {"SuffixUnChecked", "Sufijo sin comprobar "},
        {"createExclude", "Crear exclusión "},
        {"excludeTypeCreated", "Tipo de exclusión creado "},
        {"excludeTermCreated", "Término de exclusión creado "},
        {"deleteExclude", "Suprimir exclusión "},
        {"excludeTypeDeleted", "Tipo de exclusión suprimido "},
        {"excludeTermDeleted", "Término de exclusión suprimido "},
        {"excludeChecked", "Excluir comprobado "},
        {"excludeUnChecked", "Excluir sin comprobar "},
        {"undo", "Deshacer"},
        {"redo", "Rehacer"},
        {"undoAdd", "Añadido a deshacer "},
        {"redoAdd", "Añadido a rehacer "},
        {"undoAction", "Deshacer acción "},
        {"redoAction", "Rehacer acción "},
        {"undoActionOn", "Deshacer acción en "},
        {"redoActionOn", "Rehacer acción en "},

        /*=======================================================================================================
        * Data view context menu
        *========================================================================================================*/
        {"DataViewContext_NewType", "Nuevo tipo..."},
        {"DataViewContext_AddToSyn", "Añadir a sinónimo"},
        {"DataViewContext_NewSyn", "Nuevo sinónimo"},
        {"DataViewContext_More", "Más..."},
        {"DataViewContext_AllTypes", "Todos los tipos"},
        {"DataViewContext_toType", "a tipo "},
        {"DataViewContext_toSynonym", "a sinónimo "},
        {"DataViewContext_AddTerm", "Añadir término "},
        {"DataViewContext_AllSynonyms", "Todos los sinónimos"},

        /*=======================================================================================================
        * Color picker
        *========================================================================================================*/
        {"ColorPicker_launchColorDlgText", "Cuadro de diálogo de colores..."},
        {"Project.Color", "Color de tipo predeterminado:"},

        /*=======================================================================================================
         * Library and action messages
         *========================================================================================================*/
        {"CannotDeleteLastUserLibrary", "No se puede suprimir la última biblioteca de usuario "},
        {"WarningDeletingUserLibrary", "Aviso de supresión de biblioteca de usuario "},
        {"DuplicateLibrarysNotAllowed", "No están permitidas bibliotecas duplicadas: "},
        {"WarningDuplicateLibrary", "Aviso de biblioteca duplicada "},
        {"ClickOkToOverWriteLibrary", "Pulse Aceptar para sobrescribir la biblioteca "},
        {"CheckBoxSelected", "Casilla de verificación seleccionada "},
        {"CheckBoxNotSelected", "Casilla de verificación no seleccionada "},
        {"SpecialTypeNotAllowed", "\"xxxx\" es un tipo reservado. \n" +
                                  "Elija otro nombre para este tipo "},
        {"SpecialCharacterNotAllowedInTypeName", "Carácter especial no permitido en el nombre de tipo "},
        {"SpecialCharacterNotAllowedInLibraryName", "Carácter especial no permitido en el nombre de biblioteca "},
        {"WarningSpecialCharacter", "Aviso de carácter especial "},
        {"WarningReservedType", "Aviso de tipo reservado "},
        {"DuplicatesNotAllowedInSameLibrary", "Los duplicados no están permitidos en la misma biblioteca "},
        {"WarningDuplicateTerm", "Aviso de término duplicado "},
        {"WarningDuplicateExclude", "Aviso de exclusión duplicada "},
        {"DuplicatesNotAllowed", "Los duplicados no están permitidos "},
        {"WarningDuplicateSubstitution", "Aviso de sustitución de duplicado "},
        {"WarningUnrecognizedAsVerb", "Aviso de verbo no reconocido "},
        {"WarningCompileInputGeneratorErrorDetected", "Aviso de error de compilación de diccionario detectado "},

        /*=======================================================================================================
         * UserPreferences
         *========================================================================================================*/
        {"UserPreferences.WrapTitleText", "Ajustar título en vista de columna"},
        {"UserPreferences.DelimiterText", "Delimitador global "},
        {"UserPreferences.HideTermsText", "Ocultar términos no extraídos en la ventana de extracción "},
        {"UserPreferences.MuteSoundsText", "Silenciar todos los sonidos"},
        {"UserPreferences.SoundEventsText", "Eventos de sonido"},
        {"UserPreferences.SoundFileLabelText", "Archivo:"},
        {"UserPreferences.SoundFilterLabel", "Archivos de sonido"},
        {"UserPreferences.CustomColorsText", "Colores personalizados"},
        {"UserPreferences.ResetToDefaultText", "Restablecer al valor predeterminado"},
        {"UserPreferences.ColorComboLabel", "Seleccionar color:"},
        {"UserPreferences.SoundTypeExtractionComplete", "Extracción completada"},
        {"UserPreferences.SoundTypeCategoryCreationComplete", "Creación de categoría completada"},
        {"UserPreferences.SoundTypeError", "Error"},
        {"UserPreferences.SoundTypeDelete", "Suprimir"},
        {"UserPreferences.SoundTypeCut", "Cortar"},
        {"UserPreferences.SoundTypeCopy", "Copiar"},
        {"UserPreferences.SoundTypePasteAdd", "Pegar/añadir"},
        {"UserPreferences.SoundSelectionErrorMsg", "Elija un archivo .wav o .au."},
        {"UserPreferences.SoundSelectionErrorTitle", "Error de selección de archivo de sonido."},
        {"UserPreferences.ColorTypeAllViewText", "Todo el texto de las vistas"},
        {"UserPreferences.ColorTypeNonExtractedText", "Texto no extraído"},
        {"UserPreferences.ColorTypeHighlightText", "Resaltar texto"},
        {"UserPreferences.ColorTypeHighlightBackgroundText", "Resaltar fondo"},
        {"UserPreferences.ColorTypeExtractionNeededBackgroundText", "Fondo de extracción necesaria"},
        {"UserPreferences.ColorTypeCategoryFeedbackBackground", "Fondo de comentario de categoría"},
        {"UserPreferences.ColorTypeDefaultType", "Tipo predeterminado"},
        {"UserPreferences.ColorTypeStripedTable1", "Tabla con bandas 1"},
        {"UserPreferences.ColorTypeStripedTable2", "Tabla con bandas 2"},
        {"UserPreferences.ColorColumnProperty", "Propiedad"},
        {"UserPreferences.ColorColumnColor", "Color"},
        {"UserPreferences.DelimiterComma", ", (coma)"},
        {"UserPreferences.DelimiterSemiColon", "; (punto y coma)"},
        {"UserPreferences.DelimiterColon", ": (dos puntos)"},
        {"UserPreferences.DelimiterPeriod", ". (punto)"},
        {"UserPreferences.DelimiterSlash", "/ (barra inclinada)"},
        {"UserPreferences.DelimiterPipe", "| (barra vertical)"},
        {"UserPreferences.RGBText", "Valor RGB: "},
        {"UserPreferences.RGBSeparator", ", "},

        /*=======================================================================================================
         * JTreeBean
         *========================================================================================================*/
        {"JTreeBean.DuplicatesNotAllowedInSameType", "Los duplicados no están permitidos en el mismo tipo "},
        {"JTreeBean.WarningDuplicateType", "Aviso de tipo duplicado "},
        {"JTreeBean.DuplicatesTypesNotAllowed", "Los tipos duplicados no están permitidos "},
        {"JTreeBean.UnrecognizedAsVerb", "Término no reconocido como verbo "},
        {"JTreeBean.CompileInputGeneratorErrorDetected", "Se han detectado errores durante la compilación del diccionario.\n Realice una compilación manual si desea más detalles. "},

        /*======================================================================================================================
         * BackupDatabase
         *=====================================================================================================================*/
        {"BackupDatabase.TemplatesUpdated", "Se han actualizado las plantillas siguientes durante la actualización. "},
        {"BackupDatabase.SavedTemplates", "Plantillas guardadas "},
        {"BackupDatabase.LibrariesUpdated", "Se han actualizado las bibliotecas siguientes durante la actualización. "},
        {"BackupDatabase.SavedLibraries", "Bibliotecas guardadas "},
        {"BackupDatabase.ImportLatestVersion", "Puede importar la última versión en la que se ha guardado: "},

        /*======================================================================================================================
         * Export
         *=====================================================================================================================*/
        {"Export.ExportSubProjects", "Exportar subplantillas "},
        {"Export.ExportProjects", "Exportar plantilla "},
        {"Export.ErrorExportTemplates", "Error al exportar plantilla "},
        {"Export.ExportLibraries", "Exportar bibliotecas "},
        {"Export.ExportTMWB", "Exportar base de datos TMWB "},
        {"Import.ImportSubProjects", "Importar subplantillas "},
        {"Import.ImportProjects", "Importar plantilla "},
        {"Import.ErrorImportProjects", "Error al importar plantilla "},
        {"Import.ImportLibraries", "Importar bibliotecas "},
        {"Import.ImportTMWB", "Importar base de datos TMWB "},

        {"Export.ExportFilterLabel", "Archivos de plantilla(*.tmb)"},
        {"Export.ExportProjectLabel", "Archivos de plantilla de recurso lingüístico (*.lrt)"},

        {"Import.ImportTafsProjectLabel", "Archivos de Text Analysis for Surveys (*.tas)"},

        {"Export.ExportLibLabel", "Archivos de biblioteca (*.lib)"},
        {"Export.SQLSelectionErrorMsg", "Elegir un archivo .sql. "},
        {"Export.SQLSelectionErrorTitle", "Error de selección de archivo SQL. "},
        {"Export.TMBSelectionErrorMsg", "Seleccione un archivo de tipo .tmb. "},
        {"Export.TMBSelectionErrorTitle", "Error de selección de archivo TMWB. "},
        {"Export.DatabaseBackupSuccessfull", "Copia de seguridad de base de datos correcta. "},
        {"Export.BackupDatabase", "Copia de seguridad de base de datos "},
        {"Export.resourceFilterLabel", "Archivos de recursos (*.add; *.kw; *.pos; *.sup; *.txt; *.ini)"},
        {"Import.resourceFilterLabel", "Archivos de recursos (*.txt)"},
        {"Export.SelectionErrorMsg", "xxxx no es un tipo de documento reconocido. La importación se ha terminado de forma anómala. \n" +
                                     "Vuelva a intentarlo con otro archivo. "},
        {"Backup.SelectionErrorMsg", "xxxx - Se ha especificado un nombre de archivo o una extensión no válido. \n" +
                                     "Inténtelo de nuevo."},
        {"Backup.SelectionErrorTitle", "Copia de seguridad de base de datos "},
        {"Export.SelectionErrorTitle", "Error de selección de archivo. "},
        {"Import.overwite", "ATENCIÓN:Este mandato sobrescribirá por completo la base de datos. \n" +
                            "¿Desea continuar?"},
        {"Import.ImportDatabase", "Restaurar base de datos "},
        {"Import.FileNotProjectType", "Archivo no tipo de plantilla "},
        {"Import.ImportLibrary", "Importar biblioteca "},
        {"Import.FileNotLibraryType", "Archivo no tipo de biblioteca "},
        {"Import.ProjectImportedSuccessfully", "Plantilla importada correctamente. "},
        {"Import.ImportProject", "Importar plantilla "},
        {"Import.ConvertProjectLabel", "Se han detectado recursos lingüísticos de una versión anterior. Pulse Aceptar para proceder a una \n" +
                                       "conversión al nuevo estándar. Las rutas guardadas con el nuevo estándar no se pueden abrir en \n" +
                                       "versiones anteriores del producto."},
        {"Import.ConvertProject", "Se necesita conversión"},
        {"Import.DatabaseRestoreSuccessfull", "Restauración de base de datos correcta "},
        {"Import.PleaseDoNotInterruptRestoreOperation", "No interrumpe una operación de restauración "},

        {"Export.TermsTypes", "Exportar términos y tipos "},
        {"Export.Excludes", "Excluye"},
        {"Export.Synonyms", "Sinónimos"},
        {"Export.Suffix", "Sufijo"},
        {"Export.CannotWriteToFileError", "Un error ha impedido que el archivo se escriba en \n" +
                                          "{0}.\n" +
                                          "Elija un nombre de archivo o ubicación diferente y vuelva a intentarlo."},
        {"Export.CannotWriteToFileTitle", "Error al escribir archivo "},
        {"Export.NoTemplateSelectedWarning", "Seleccione, al menos, una plantilla para exportar "},
        {"Export.NoTemplateSelectedTitle", "Exportar plantilla "},
        {"ManageTemplatesDelete.NoTemplateSelectedWarning", "Seleccione, al menos, una plantilla para suprimir "},
        {"ManageTemplatesDelete.NoTemplateSelectedTitle", "Suprimir plantilla "},
        {"ManageTemplatesRename.NoTemplateSelectedWarning", "Seleccione, al menos, una plantilla para renombrar "},
        {"ManageTemplatesRename.NoTemplateSelectedTitle", "Renombrar plantilla "},
        {"ManageLibrariesExport.NoLibrarySelectedWarning", "Seleccione, al menos, una biblioteca para exportar "},
        {"ManageLibrariesExport.NoLibrarySelectedTitle", "Exportar biblioteca "},
        {"ManageLibrariesRename.NoLibrarySelectedWarning", "Seleccione, al menos, una biblioteca para renombrar "},
        {"ManageLibrariesRename.NoLibrarySelectedTitle", "Renombrar biblioteca "},
        {"ManageLibrariesDelete.NoLibrarySelectedWarning", "Seleccione, al menos, una biblioteca para suprimir "},
        {"ManageLibrariesDelete.NoLibrarySelectedTitle", "Suprimir biblioteca "},
        {"MainMenu.Database", "Herramientas de copia de seguridad"},
        {"MainMenu.EditConfigurationFiles", "Editar archivos de configuración "},
        {"MainMenu.EditFiles", "Editar archivos "},

        /*======================================================================================================================
         * EditToolBar
         *=====================================================================================================================*/
        {"EditToolBar.ErrorSavingData", "Error al guardar datos "},
        {"EditToolBar.DataSavedSuccessfully", "Datos guardados correctamente "},
        {"EditToolBar.Information", "Información"},
        {"EditToolBar.DataResetSuccessfully", "Restablecimiento de datos correcto "},
        {"EditToolBar.ResetDataError", "Error al restablecer datos "},
        {"EditToolBar.SaveAsDefault", "Establecer como valor predeterminado"},
        {"EditToolBar.ResetToDefault", "Restablecer como predeterminado "},
        {"EditToolBar.ResetToOriginal", "Restablecer en original"},
        {"EditToolBar.SaveAllAsDefault", "Establecer todo como predeterminado "},
        {"EditToolBar.ResetAllToDefault", "Restablecer todo como predeterminado "},
        {"EditToolBar.ResetAllToOriginal", "Restablecer todo en Original"},
        {"EditToolBar.ResetToPublished", "Restablecer en publicado "},
        {"EditToolBar.SaveAllAndClose", "Guardar todo y cerrar "},
        {"EditToolBar.Undo", "Deshacer"},
        {"EditToolBar.Redo", "Rehacer"},
        {"EditToolBar.Cut", "Cortar"},
        {"EditToolBar.Copy", "Copiar"},
        {"EditToolBar.Paste", "Pegar"},
        {"EditToolBar.SelectAll", "Seleccionar todo"},
        {"EditToolBar.Find", "Buscar"},
        {"EditToolBar.Replace", "Reemplazar..."},
        {"EditToolBar.View", "Ver"},
        {"EditToolBar.WordWrap", "Recorte de palabras "},
        {"EditToolBar.Toolbar", "Barra de herramientas"},
        {"EditToolBar.Topics", "Temas"},

        /*======================================================================================================================
         * ClientFileChooser
         *=====================================================================================================================*/
        {"ClientFileChooser.insert", "Insertar"},
        {"ClientFileChooser.open", "Abrir"},
        {"ClientFileChooser.save", "Guardar"},
        {"ClientFileChooser.load", "Cargar"},
        {"ClientFileChooser.export", "Exportar"},
        {"ClientFileChooser.backDir", "Directorio anterior "},
        {"ClientFileChooser.forwardDir", "Directorio siguiente "},
        {"ClientFileChooser.recentDD", "Lista de directorios recientes"},
        {"ClientFileChooser.approveInsert", "Insertar"},
        {"ClientFileChooser.approveLoad_KEY", KeyEvent.VK_O},
        {"ClientFileChooser.addToProject", "Añadir biblioteca a plantilla actual "},
        {"ClientFileChooser.selectDirectory", "Seleccionar directorio "},
        {"ClientFileChooser.FolderName", "Nombre de carpeta: "},
        {"ClientFileChooser.addToLibrary", "Añadir a biblioteca> "},
        {"ClientFileChooser.default", "Valor predeterminado"},
        {"ClientFileChooser.import", "Importar"},
        {"ClientFileChooser.importLibrary", "Importar biblioteca "},
        {"ClientFileChooser.backup", "Copia de seguridad "},
        {"ClientFileChooser.restore", "Restaurar"},

        /*======================================================================================================================
         * File replacement
         *=====================================================================================================================*/
        {"FileAlreadyExists_file", "El archivo ya existe. "},
        {"ReplaceExistingVersion", "¿Desea reemplazar la versión existente?"},
        {"UIFileUtil.save", "Guardar"},

        {"ErrorMessage", "Mensaje de error "},
        {"WarningMessage", "Mensaje de aviso "},
        {"InformationMessage", "Mensaje informativo "},
        {"QuestionMessage", "Mensaje de pregunta "},

        {"Invocation.UnknownArgument", "Argumento ''{0}'' no reconocido"},
        {"Invocation.IncompatibleArgument", "Los argumentos ''{0}'' y ''{1}'' son incompatibles"},
        {"Invocation.SingletonArgument", "El argumento duplicado ''{0}'' no es válido"},
        {"Invocation.MissingValue", "Falta un valor para la marca ''{0}''"},
        {"Invocation.InvalidValue", "Valor no válido ''{0}'' para la marca ''{1}''"},
        {"Invocation.InvalidParameter", "Parámetro no válido ''{0}''"},
        {"Invocation.DeprecatedArgument", "El argumento o argumentos ''{0}'' son obsoletos y se han ignorado"},
        {"Invocation.InvalidLicence", "Error de licencia "},
        {"Invocation.CemiInstall", "Error al instalar archivo CEMI ''{0}'' \n" +
                                   "{1}"},
        {"Invocation.CommandfileMismatchedQuotes", "Faltan comillas en la línea {0} en el archivo de comandos ''{1}''"},
        {"TEXT_MINING_BUILDER", "Text Mining Builder"},
        {"Version", "SPSS Text Mining Builder 2.0"},
        {"Copyright", "Copyright(c) 2005 SPSS Inc. Todos los derechos reservados."},
        {"TextMiningBuilder", "Text Mining Builder"},
        {"ExportResourceFiles", "Exportar archivos de recursos "},
        {"ExportToApplication", "Exportar a aplicación "},
        {"ExportToDirectory", "Exportar a directorio "},
        {"AboutDialog.InstallationPath_path", "Ruta de instalación: {0}"},
        {"AboutDialog.JavaInformation_version_vendor", "JRE: Versión {0}, Proveedor {1}"},

        {"IncludeFollowingLibrariesProject", "Incluir las bibliotecas siguientes en cada plantilla nueva: "},
        {"IncludeFollowingLibrariesDefaultProject", "Incluir las bibliotecas siguientes en la plantilla predeterminada: "},
        {"Display", "Mostrar"},
        {"(SPSSInstall)", "(Instalación de SPSS) "},
        {"deleteSelectedLibrary", "Suprimir biblioteca seleccionada "},
        {"newSynonym", "Nuevo sinónimo"},
        {"UsedAnalysisSurveysProject", "Utilizado por la plantilla de Text Analysis for Surveys "},

        {"AnotherInstanceTextMiningBuilderRunning", "Ya se está ejecutando otra instancia de Text Mining Builder. "},
        {"CannotSaveDefaultProjectName", "No se puede guardar utilizando el nombre de plantilla predeterminada\n" +
                                         "Elija otro nombre "},
        {"CannotCreateApplicationUserDataDirectory", "no se puede crear un directorio de datos de usuario de aplicación "},
        {"HighlightModeOn", "Modo resaltar activado "},
        {"HighlightModeOff", "Modo resaltar desactivado "},
        {"SearchModeOn", "Modo de búsqueda activado "},
        {"SearchModeOff", "Modo de búsqueda desactivado "},
        {"WARNINGExpiredUnusable", "AVISO: la licencia ha caducado y pronto no se podrá utilizar "},
        {"RunTimeError", "Error de tiempo de ejecución "},

        {"DynamicParts", "Patrones de extracción "},
        {"PatternMatcher", "Buscador de coincidencias de patrones "},
        {"TextLinkAnalysis", "Análisis de enlaces de texto"},
        {"ForcedDefinitions", "Definiciones forzadas "},
        {"UsePOSPatternsFrom", "Utilizar patrones POS de: "},
        {"PatternsForExtraction", "Patrones para utilizar para la extracción "},
        {"UseTextLinkAnalysisPatternsFrom", "Utilizar y almacenar reglas de análisis para los enlaces de texto en: "},
        {"usePOSfromProjectTab", "utilizar POS desde la pestaña Plantilla  "},
        {"EditAdvancedProjectResources", "Editar recursos avanzados de plantilla "},
        {"EditAdvancedLibraryResources", "Editar recursos avanzados de biblioteca "},
        {"EditAdvancedLibraryResources.none", "Ninguno "},

        {"EditAdvancedResources", "Editar recursos avanzados "},
        {"EditAdvancedResourcesDot", "Editar recursos avanzados... "},
        {"EditPatternsDot", "Editar patrones... "},
        {"CannotMoveLastType", "No puede mover el último tipo "},
        {"WarningMovingType", "Aviso de movimiento de tipo "},

        {"InstallLibrariesLabel", "<html>Ha publicado previamente una versión de las bibliotecas siguientes. Si <br>" +
                                  "selecciona instalar alguna de las versiones de instalación de SPSS de estas bibliotecas, <br>" +
                                  "debe elegir sobrescribir o renombrar la versión actual de la biblioteca. <br>  </html>"},

        {"OverWritePublicLibraryLabel", "<html>Ya existe una biblioteca pública con el mismo nombre. Puede sobrescribir la <br>" +
                                        "biblioteca pública con la versión o publicar la biblioteca con otro nombre. </html>"},

        {"OverWritePublicLibrary", "Sobrescribir biblioteca pública "},
        {"PublishNewLibraryWithName", "Publicar una nueva biblioteca con este nombre. "},
        {"OverwriteLibraryWithName", "Sobrescribir biblioteca publicada con esta. "},


        /*======================================================================================================================
         * FindToolBar
         *=====================================================================================================================*/
        {"FindToolBar.MatchCaseOfAllCharacters", "Coincidir mayúsculas y minúsculas de todos los caracteres"},
        {"FindToolBar.MatchAnyStringContainingSearchString", "Coincidir cualquier cadena que contenga la cadena de búsqueda"},
        {"FindToolBar.SearchForward", "Buscar hacia adelante"},
        {"FindToolBar.SearchBackward", "Buscar hacia atrás"},
        {"FindToolBar.Replace", "Reemplazar..."},
        {"FindToolBar.ReplaceToolTip", "Mostrar cuadro de diálogo Buscar/Sustituir "},

        /*======================================================================================================================
         * TextMiningToolBar
         *=====================================================================================================================*/
        {"TextMiningToolBar.NewProject", "Nuevo proyecto"},
        {"TextMiningToolBar.OpenProject", "Abrir proyecto"},
        {"TextMiningToolBar.SaveProject", "Guardar proyecto"},
        {"TextMiningToolBar.ProjectProperties", "Propiedades de plantilla "},
        {"TextMiningToolBar.NewLibrary", "Nueva biblioteca "},
        {"TextMiningToolBar.NewType", "Nuevo tipo "},
        {"TextMiningToolBar.NewTerm", "Nuevo término"},

        /*======================================================================================================================
         * Other
         *=====================================================================================================================*/
        {"ProjectExistsDoYouOverwrite", "Ya existe una plantilla con este nombre. \n" +
                                        "Si utiliza este nombre, guardar esta plantilla sobrescribirá la plantilla existente.\n" +
                                        "¿Desea continuar?"},
        {"setTypeColor", "Establecer color de tipo "},
        {"JTableBeanPopupMenu_ChangeRestrict", "Cambiar restricción "},
        {"JTableBeanPopupMenu_ChangeMatch", "Cambiar coincidencia "},
        {"JTableBeanPopupMenu_ChangeInflect", "Cambiar inflexión "},
        {"JTableBeanPopupMenu_ChangeType", "Cambiar tipo "},
        {"JTableBeanPopupMenu_Check", "Comprobar"},
        {"JTableBeanPopupMenu_Uncheck", "No seleccionar "},
        {"LanguageToExport", "Idioma para exportar "},
        {"Language", "Idioma de destino para recursos: "},
        {"MinimumNumberForInflection", "Número mínimo de caracteres para inflexión: "},
        {"ProjectPropertiesDialog.DefaultProject", "<html>Plantilla<br>predeterminada</html>"},
        {"ProjectPropertiesDialog.OpinionsProject", "<html>Plantilla<br>Opiniones</html>"},
        {"ProjectPropertiesDialog.GenomicsProject", "<html>Plantilla<br>Genomics</html>"},
        {"SaveProjectAsTemplate", "Guardar proyecto como plantilla "},

        {"ReplaceStringDialog.Replace", "Reemplazar"},
        {"ReplaceStringDialog.FindWhat:", "Qué buscar: "},
        {"ReplaceStringDialog.ReplaceWith:", "Sustituir con: "},
        {"ReplaceStringDialog.MatchWholeWordOnly", "Coincidir solo con palabra completa "},
        {"ReplaceStringDialog.MatchCase", "Coincidir mayúsculas y minúsculas"},
        {"ReplaceStringDialog.FindNext", "Buscar siguiente"},
        {"ReplaceStringDialog.ReplaceAll", "Reemplazar todos"},
        {"ReplaceStringDialog.Close", "Cerrar"},

        /*======================================================================================================================
         * Edit Config Files Dialog
         *=====================================================================================================================*/
        {"EditConfigFilesPanel.TextNotFound", "No se ha encontrado xxxx  "},
        {"EditConfigFilesPanel.TextNotFoundAlert", "Alerta de texto no encontrado "},
        {"EditConfigFilesPanel.Replace", "Reemplazar"},
        {"EditConfigFilesPanel.TMBFinishedSearchingDocument", "TMWB ha acabado de buscar en el documento. "},
        {"EditConfigFilesPanel.ReplacexxxxTimes", "Se han realizado xxxx sustituciones. "},
        {"EditConfigFilesPanel.ReplaceAllAlert", "Alerta Sustituir todo "},
        {"EditConfigFilesPanel.LanguageHandling", "Gestión de idiomas "},

        /*======================================================================================================================
         * Generic Progress Bar
         *=====================================================================================================================*/
        {"GenericProgressBar.ExportProjects", "Exportar plantillas "},
        {"GenericProgressBar.OpenProject", "Abrir plantilla "},
        {"GenericProgressBar.SaveProject", "Guardar plantilla "},
        {"GenericProgressBar.PleaseWaitOpeningProject", "Por favor, espere. Abriendo plantilla... "},
        {"GenericProgressBar.PleaseWaitSavingProject", "Por favor, espere. Completando configuración de plantilla... "},
        {"GenericProgressBar.ExportLibraries", "Exportar bibliotecas "},
        {"GenericProgressBar.ExportProject", "Exportar plantilla "},
        {"GenericProgressBar.ImportProjects", "Importar plantillas "},
        {"GenericProgressBar.PleaseWaitImportingProjects", "Por favor, espere. Importando plantillas de recurso... "},
        {"GenericProgressBar.ImportLibraries", "Importar bibliotecas "},
        {"GenericProgressBar.PleaseWaitImportingLibraries", "Por favor, espere. Importando bibliotecas... "},
        {"GenericProgressBar.AddingLibraries", "Añadiendo bibliotecas "},
        {"GenericProgressBar.PleaseWaitAddingLibraries", "Por favor, espere. Añadiendo biblioteca... "},

        /*======================================================================================================================
         * Main Text Mining Panel
         *=====================================================================================================================*/
        {"MainTextMiningPanel.NewProject", "Nueva plantilla "},

        {"SaveProjectListTableModel.annotation", "Anotación"},
        {"installedLibraries", "Instalar bibliotecas "},
        {"Export.SaveProjectBeforeBackup", "Plantilla no guardada\n" +
                                           "¿Desea guardar la plantilla antes de la copia de seguridad? "},
        {"DatabaseBackupRestoreDialog.Restoring1.5Backup", "Restaurando copia de seguridad de 1.5 "},
        {"DatabaseBackupRestoreDialog.PleaseWaitConverting1.5Database2.0", "Por favor, espere, convirtiendo base de datos 1.5 a 2.0"},
        {"DatabaseBackupRestoreDialog.PleaseWaitCcreatingUserLibraries", "Por favor, espere, creando bibliotecas de usuario "},
        {"EditResourceFiles.ResourceFiles", "Archivos de recursos "},
        {"EditResourceFiles.EditAdvancedResources", "Editar recursos avanzados "},
        {"ExportManager.IncompatibleLibraryVersion", "Versión de biblioteca incompatible "},
        {"ExportManager.ImportLibrary", "Importar biblioteca "},
        {"ExportManager.FileNotFound", "Archivo no encontrado"},
        {"ExportManager.ErrorReadingFile", "Error al leer el archivo"},

        /*======================================================================================================================
         * Templates Resources
         *=====================================================================================================================*/
        {"Templates.Resources", "Recursos"},
        {"Templates.Templates", "Plantillas"},
        {"Templates.OpenTemplate", "Abrir plantilla de recurso... "},
        {"Templates.SwitchResources", "Conmutar plantillas de recurso... "},
        {"Templates.MakeResourcesTemplate", "Crear plantilla de recurso... "},
        {"Templates.SaveAsTemplate", "Guardar como plantilla... "},
        {"Templates.SaveTemplate", "Guardar plantilla de recurso... "},
        {"Templates.ManageTemplate", "Gestionar plantillas de recursos... "},
        {"Templates.ImportFiles", "Importar archivos "},
        {"Templates.ImportSingleFile", "Importar archivo único... "},
        {"Templates.ImportEntireDirectory", "Importar directorio completo...  "},
        {"ShippedLibraryReinitialized", "La biblioteca enviada se ha reinicializado "},
        {"TemplateReinitialized", "Se ha suprimido la versión de plantilla.\n" +
                                  "La plantilla se ha restaurado a la versión entregada originalmente con este producto. "},
        {"ShippedLibraryReinitializedCopiedProject", "La biblioteca entregada se ha reinicializado y se ha copiado en la plantilla "},
        {"Templates.SaveAsWarning", "Advertencia Los recursos actuales se\n" +
                                    "borrarán y sustituirán con los recursos de\n" +
                                    "la plantilla seleccionada. Antes de continuar,\n" +
                                    "asegúrese de guardar o publicar los recursos\n" +
                                    "que desea reutilizar más adelante.\n "},
        {"Templates.Warning", "Aviso"},
        {"Templates.DoNotShowMessageAgain", "No volver a mostrar este mensaje "},
        {"DateLibraryLastPublished", "Fecha de última publicación de biblioteca "},
        {"ProjectLibrarypublishedFrom", "plantilla a partir de la cual se ha publicado la biblioteca "},
        {"NumberTypes", "Número de tipos "},
        {"NumberTerms", "Número de términos "},
        {"NumberExcludes", "Número de exclusiones "},
        {"NumberPatterns", "Número de patrones"},
        {"NumberSynonyms", "Número de sinónimos "},
        {"NumberSuffixes", "Número de opcionales "},
        {"EntireAndAny", "Completo y Cualquiera "},
        {"ImportExportFactory.NoLibraryTypeNodeAreSelected. ", "No se he seleccionado ningún nodo de biblioteca o tipo. "},
        {"ImportExportFactory.ImportingFileAsTermDictionaryInTypeName", "Importando archivo {0}\n" +
                                                                        "como un diccionario de términos, en el nombre de tipo {1}, nombre de biblioteca {2}"},
        {"ImportExportFactory.ImportDialog", "Diálogo Importar "},
        {"ImportExportFactory.ErrorOccured:", "Se ha producido un error "},
        {"ImportExportFactory.ImportingFileAsSynonymDictionaryInLibrary", "Importando archivo {0}\n" +
                                                                          "como un diccionario de sinónimos, en la biblioteca {1}"},
        {"Templates.LoadTemplateTitle", "Cargar plantilla de recursos"},
        {"Templates.OpenTemplateTitle", "Abrir plantilla de recurso "},
        {"Templates.MakeTemplateTitle", "Crear plantilla de recurso "},
        {"Templates.SaveTemplateTitle", "Guardar plantilla de recurso "},
        {"Templates.MakeTemplateDot", "Crear plantilla de recurso... "},
        {"Templates.PleasechooseTheResourceTemplateToOpen", "Elija la plantilla de recurso para abrir. "},
        {"Templates.PleasechooseTheResourceTemplateToLoad", "Elija la plantilla de recurso para cargar. "},
        {"Templates.ShowTemplatesForLicensedLanguages", "Mostrar únicamente plantillas para los idiomas con licencia"},
        {"Templates.Resources", "Recursos"},
        {"Templates.Description", "Descripción:"},
        {"Templates.Annotation", "Anotación:"},
        {"Templates.TemplateName", "Nombre de plantilla"},

        {"saveChangesToTemplateXXX", "Guardar cambios en la plantilla XXX"},
        {"templateXXXAlreadyExists", "La plantilla 'XXX' ya existe. "},
        {"duplicateTemplateName", "Nombre de plantilla duplicado "},
        {"saveAndClose", "Guardar y cerrar "},
        {"EditConfigFilesPanel.FuzzyGrouping", "Agrupación aproximada "},
        {"EditConfigFilesPanel.Exceptions", "Excepciones "},
        {"EditConfigFilesPanel.Classification", "Clasificación"},
        {"EditConfigFilesPanel.Link Exceptions", "Excepciones de enlace "},
        {"EditConfigFilesPanel.Excluded Types", "Tipos excluidos "},
        {"EditConfigFilesPanel.NonLingEntities", "Entidades no lingüísticas "},
        {"EditConfigFilesPanel.Regular Expression Definitions", "Definiciones de expresión regular "},
        {"EditConfigFilesPanel.Normalization", "Normalización"},
        {"EditConfigFilesPanel.Configuration", "Configuración"},
        {"EditConfigFilesPanel.TypeDictionaries", "Tipo de diccionarios "},
        {"EditConfigFilesPanel.Advanced Type Map", "Correlación de tipos avanzada "},
        {"EditConfigFilesPanel.Extraction Patterns", "Patrones de extracción "},
        {"EditConfigFilesPanel.Forced Definitions", "Definiciones forzadas "},
        {"EditConfigFilesPanel.Abbreviations", "Abreviaturas"},
        {"EditConfigFilesPanel.LanguageIdentifier", "Identificador de idioma "},
        {"EditConfigFilesPanel.Properties", "Propiedades"},
        {"EditConfigFilesPanel.Languages", "Idiomas "},
        {"EditConfigFilesPanel.English", "Inglés "},
        {"EditConfigFilesPanel.English/French", "Inglés/francés "},
        {"EditConfigFilesPanel.French", "Francés "},
        {"EditConfigFilesPanel.German", "Alemán "},
        {"EditConfigFilesPanel.Dutch", "Neerlandés"},
        {"EditConfigFilesPanel.Spanish", "Español "},
        {"EditConfigFilesPanel.Italian", "Italiano "},
        {"EditConfigFilesPanel.Portuguese", "Portugués"},
        {"DataViewContext.NaturalSort", "Clasificación\u00a0natural"},
        {"DataViewContext.Ascending", "Ascendente"},
        {"DataViewContext.Descending", "Descendente"},

        /*======================================================================================================================
         * Find
         *=====================================================================================================================*/
        {"find.TextNotFoundInSearch", "Texto no encontrado en la búsqueda "},
        {"find.TextNotFound", "Texto no encontrado "},

        /*======================================================================================================================
         * Init DB
         *=====================================================================================================================*/
        {"initDatabse.AddingUserLibrary", "Añadiendo biblioteca "},
        {"initDatabse.AddingUserTemplates", "Añadiendo plantilla "},

        /*======================================================================================================================
         * Import
         *=====================================================================================================================*/
        {"Import.NotValidFile", "No es un archivo lrt válido "},

        /*======================================================================================================================
         * Term import messages
         *======================================================================================================================*/
        {"LMInputGenerator.TermWillNotBeImported", "El término no se importará. "},
        {"LMInputGenerator.HasLengthGreaterThan", "tiene una longitud mayor que "},

        {"initDatabse.SyncingTemplate", "Sincronizando fechas de biblioteca de plantillas con fechas de enviadas por usuario "},

        /*======================================================================================================================
         * Text link analysis
         *=====================================================================================================================*/
        // EditTabbedPane
        {"EditTabbedPane.EditTLAPaterns", "Editar macros y patrones TLA "},
        {"AddLibrary.IllegalNonJapanese", "No se puede añadir una biblioteca no japonesa. "},
        {"AddLibrary.IllegalJapanese", "No se puede añadir una biblioteca japonesa. "},
        {"SwitchTemplates.IllegalNonJapanese", "No se puede conmutar a una plantilla de idioma no japonés. "},
        {"SwitchTemplates.IllegalJapanese", "No se puede conmutar a una plantilla de idioma japonés. "},
        {"SwitchTemplates.LoadTempateError_TITLE", "Error de conmutación de plantilla "},
        {"SwitchTemplates.LoadTemplateLicenseError", "La plantilla seleccionad no está habilitada por la licencia. Elija otra plantilla. "},

        // MainTextMiningPanelTabbedPane
        {"MainTextMiningPanelTabbedPane.LibraryResources", "Recursos de biblioteca "},
        {"MainTextMiningPanelTabbedPane.AdvancedResources", "Recursos avanzados "},
        {"MainTextMiningPanelTabbedPane.TextLinkRules", "Reglas de enlace de texto "},

        // Properties dialog
        {"Properites.InvalidNameTitle", "Nombre no válido"},
        {"Properites.TypeNameCannotBeEmpty", "El nombre de tipo no puede estar vacío. "},
        {"Properites.LibraryNameCannotBeEmpty", "El nombre de biblioteca no puede estar vacío. "},

        // TLAEditor
        {"TLAEditor.PasteMacroError", "No se puede pegar la macro donde se esperaba una regla TLA o una regla de reasignación de tipo. "},
        {"TLAEditor.PasteRuleError", "No se puede pegar la regla donde se esperaba una macro TLA o una regla de reasignación de tipo. "},
        {"TLAEditor.PasteTypeReassignmentRuleError", "No se puede pegar la regla de reasignación de tipo donde se esperaba una macro TLA o una regla "},
        {"TLAEditor.RuleSetDeletionWarningTitle", "Aviso de supresión "},
        {"TLAEditor.RuleSetDeletionWarning", "<html>Si se suprime un conjunto de reglas, todas las reglas incluidas también se suprimirán. Para conservar las <br>" +
                                             "reglas, pulse Cancelar y traslade las reglas antes de suprimir el conjunto de reglas</html>"},
        {"TLAEditor.MissingNewNameErrorTitle", "Falta el nombre "},
        {"TLAEditor.MissingNewNameError", "El campo Nombre no puede estar vacío. Entre un nombre. "},
        {"TLAEditor.ExistingNewNameErrorTitle", "Cambiar nombre"},
        {"TLAEditor.ExistingNewNameError", "Este nombre ya está en uso. Entre otro nombre. "},
        {"TLAEditor.IllegalCharacterError", "El carácter '$' no está permitido en un nombre de macro"},
        {"TLAEditor.IllegalCharacterErrorTitle", "Error de carácter no permitido "},
        {"TLAEditor.RenameMacroWarningTitle", "Renombrar macro "},
        {"TLAEditor.RenameMacroWarning", "¿Desea actualizar todas las referencias a esta macro con el nuevo nombre? "},
        {"TLAEditor.CreateNewMacro", "Crear macro "},
        {"TLAEditor.CreateNewTypeReassignmentRule", "Crear regla de reasignación de tipo "},
        {"TLAEditor.CreateNewRule", "Crear regla "},
        {"TLAEditor.CreateNewRuleSet", "Crear conjunto de reglas "},
        {"TLAEditor.Enable", "Habilitar"},
        {"TLAEditor.Disable", "Inhabilitar"},
        {"TLAEditor.Back", "Atrás"},
        {"TLAEditor.Forward", "Adelante"},
        {"TLAEditor.TreeTooltip_Example", "Ejemplo:"},
        {"TLAEditor.TreeTooltip_DisabledMacro", "Macro número inhabilitada  "},
        {"TLAEditor.TreeTooltip_DisabledTypeReassignmentRule", "Regla de reasignación de tipo número inhabilitada "},
        {"TLAEditor.TreeTooltip_DisabledRule", "Regla número inhabilitada "},
        {"TLAEditor.TreeTooltip_DisabledRuleSet", "Conjunto de reglas número inhabilitado "},
        {"TLAEditor.TreeTooltip_Warning", "Advertencia:"},

        {"TLAEditor.MoreTypes", "Más..."},
        {"TLAEditor.TypesMenuItem", "Tipos..."},
        {"TLAEditor.AllTypes", "Tipos"},
        {"TLAEditor.AllMoreTypes", "Más tipos "},
        {"TLAEditor.SelectType", "Seleccionar un tipo: "},

        // TLAMacroRulePanel
        {"TLAMacroRulePanel.OutputColumns", "Columnas de salida: "},
        {"TLAMacroRulePanel.OutputColumnsAddButton", "Añadir"},
        {"TLAMacroRulePanel.OutputColumnsAddButton_Tooltip", "Añadir un par de columnas para concepto y tipo a la tabla de salida "},
        {"TLAMacroRulePanel.OutputColumnsRemoveButton", "Eliminar"},
        {"TLAMacroRulePanel.OutputColumnsRemoveButton_Tooltip", "Eliminar un par de columnas para concepto y tipo de la tabla de salida "},
        {"TLAMacroRulePanel.ViewSource", "Ver origen "},
        {"TLAMacroRulePanel.ExitSource", "Salir de origen "},
        {"TLAMacroRulePanel.ExitSourceWarning1", "La macro o regla abierta "},
        {"TLAMacroRulePanel.ExitSourceWarning2", " ya no existe "},
        {"TLAMacroRulePanel.Name", "Nombre:"},
        {"TLAMacroRulePanel.Macro", "Tabla de valor de macro: "},
        {"TLAMacroRulePanel.Example", "Ejemplo:"},
        {"TLAMacroRulePanel.RuleValueTable", "Tabla de valor de regla: "},
        {"TLAMacroRulePanel.RuleOutputTable", "Tabla de salida de regla: "},
        {"TLAMacroRulePanel.ShowOutputAs", "Mostrar salida como: "},
        {"TLAMacroRulePanel.ReferencesToRow", "Referencias a fila en la tabla de valor de regla "},
        {"TLAMacroRulePanel.SpecificTokenFromExample", "Señal específica de ejemplo "},
        {"TLAMacroRulePanel.GetTokensErrorTitle", "Obtener señales de ejemplo "},
        {"TLAMacroRulePanel.ExampleMatchesNoRule", "El texto de ejemplo no coincide con ninguna regla. "},
        {"TLAMacroRulePanel.ExampleMatchesRule", "El texto del ejemplo coincide con la regla: "},
        {"TLAMacroRulePanel.NoExample", "Las señales se obtienen del texto del ejemplo. Entre texto en el campo Ejemplo e inténtelo de nuevo. "},
        {"TLAMacroRulePanel.ClearTokensButton", "Borrar señales "},
        {"TLAMacroRulePanel.ClearTokensButton_Tooltip", "Borrar señales "},
        {"TLAMacroRulePanel.GetTokensButton", "Obtener señales "},
        {"TLAMacroRulePanel.GetTokensButton_Tooltip", "Colocar señales del texto de ejemplo en una tabla "},
        {"TLAMacroRulePanel.InsertRowButton", "Insertar fila"},
        {"TLAMacroRulePanel.InsertRowButton_Tooltip", "Insertar fila"},
        {"TLAMacroRulePanel.RemoveRowButton", "Eliminar fila "},
        {"TLAMacroRulePanel.RemoveRowButton_Tooltip", "Eliminar fila "},
        {"TLAMacroRulePanel.SaveButton", "Aplicar"},
        {"TLAMacroRulePanel.CancelButton", "Cancelar"},
        {"TLAMacroRulePanel.ElementColumn", "Elemento"},
        {"TLAMacroRulePanel.QuantityColumn", "Cantidad "},
        {"TLAMacroRulePanel.ExampleTokenColumn", "Señal de ejemplo "},
        {"TLAMacroRulePanel.CheckSyntaxErrorTitle", "Comprobar sintaxis "},
        {"TLAMacroRulePanel.InvalidMacroRuleError", "La macro o regla abierta no es válida. "},
        {"TLAMacroRuleTable.InsertRowAbove", "Insertar fila arriba "},
        {"TLAMacroRuleTable.InsertRowBelow", "Insertar fila debajo "},
        {"TLAMacroRuleTable.SelectRow", "Seleccionar fila "},
        {"TLAMacroRuleTable.RemoveRow", "Eliminar fila "},
        {"TLAMacroRuleTable.QuantityErrorTitle", "Error de cantidad "},
        {"TLAMacroRuleTable.QuantityExactly", "Exactamente "},
        {"TLAMacroRuleTable.QuantityOr", "o"},
        {"TLAMacroRuleTable.QuantityBetween", "Entre"},
        {"TLAMacroRuleTable.QuantityAnd", "y"},
        {"TLAMacroRuleTable.OtherQuantity", "Otros..."},

        // TLARenameRuleSetDialog
        {"TLARenameRuleSetDialog.RenameRuleSet", "Renombrar conjunto de reglas "},
        {"TLARenameRuleSetDialog.ChooseNewName", "Elegir un nuevo nombre para el conjunto de reglas "},
        {"TLARenameRuleSetDialog.NewName", "Nombre nuevo:"},
        {"TLARenameRuleSetDialog.SetExists", "Aviso: ya existe un conjunto de reglas con ese nombre "},

        // TLARuleWordGapDialog
        {"TLARuleWordGapDialog.DefineElementQuantityTitle", "Definir cantidad de elemento "},
        {"TLARuleWordGapDialog.Explanations", "<html>Defina un rango de cantidad para indicar el número de repeticiones para un <br>" +
                                              "elemento o el rango de tamaño para un espacio entre palabras, que es el número<br>" +
                                              "de palabras que pueden aparecer entre otros elementos. </html>"},
        {"TLARuleWordGapDialog.MinimumQuantity", "Cantidad mínima "},
        {"TLARuleWordGapDialog.MaximumQuantity", "Cantidad máxima "},
        {"TLARuleWordGapDialog.DefineElementQuantityError", "El valor máximo debe ser superior o igual al uno como mínimo. "},

        // TLAMacroRuleParser
        // Character and grammar errors
        {"TLAMacroRuleParser.NAME_EXISTS", "El nombre ya existe. Entre otro nombre. "},
        {"TLAMacroRuleParser.NO_EXAMPLE", "No se ha proporcionado ningún ejemplo. Entre un ejemplo. "},
        {"TLAMacroRuleParser.NO_VALUE", "Sin valor. Entre valores en la tabla. "},
        {"TLAMacroRuleParser.NO_OUTPUTS", "No se ha definido ninguna salida. Defina, al menos, una salida. "},

        {"TLAMacroRuleParser.ERROR_OUTPUT_UNCOMPLETE", "La definición de salida no está completa "},
        {"TLAMacroRuleParser.ERROR_OUTPUT_UNBALANCED", "La definición de salida contiene un intervalo donde falta el término o el tipo "},
        {"TLAMacroRuleParser.ERROR_OUTPUT_UNDEFINED_TERM", "No se ha definido nada en esta celda. "},
        {"TLAMacroRuleParser.ERROR_OUTPUT_UNDEFINED_TYPE", "No se ha definido ningún tipo en esta celda. "},
        {"TLAMacroRuleParser.ERROR_OUTPUT_SHARP_TYPE_ERROR", "El signo # hace referencia a un índice en el valor y debe ir seguido por dígitos "},
        {"TLAMacroRuleParser.ERROR_SHARP_INSTEAD_DOLLAR", "El signo # no está autorizado, utilice $ en su lugar, si es necesario "},
        {"TLAMacroRuleParser.ERROR_OUTPUT_DOLLAR_TERM_ERROR", "El signo $ hace referencia a un índice en el valor y debe ir seguido de dígitos "},
        {"TLAMacroRuleParser.ERROR_OUTPUT_UNREFERENCED_ELEMENT", "La salida hace referencia a un valor de elemento no reconocido. "},
        {"TLAMacroRuleParser.ERROR_UNKNOWN_TYPE_OR_MACRO", "Tipo o macro desconocido. "},
        {"TLAMacroRuleParser.ERROR_BEFORE_PARENTHESIS", "El carácter antes del paréntesis no es válido. "},
        {"TLAMacroRuleParser.ERROR_UNBALANCED_PARENTHESIS", "Un paréntesis izquierdo no tiene ningún paréntesis derecho asociado. "},
        {"TLAMacroRuleParser.ERROR_ALONE_RIGHT_PARENTHESIS", "Un paréntesis derecho no tiene asociado ningún paréntesis izquierdo. "},
        {"TLAMacroRuleParser.ERROR_BEFORE_BRACKET", "El carácter antes del corchete no es válido. "},
        {"TLAMacroRuleParser.ERROR_UNBALANCED_BRACKET", "Un corchete izquierdo no tiene ningún corchete derecho asociado. "},
        {"TLAMacroRuleParser.ERROR_ALONE_RIGHT_BRACKET", "Un corchete derecho no tiene ningún corchete izquierdo asociado. "},
        {"TLAMacroRuleParser.ERROR_BEFORE_BRACKET", "El carácter antes del corchete no es válido. "},
        {"TLAMacroRuleParser.ERROR_BEFORE_EXCLAMATION_POINT", "El carácter antes del operador NOT no es válido. "},
        {"TLAMacroRuleParser.ERROR_EXCLAMATION_POINT", "El operador Not debe ir seguido por un paréntesis. "},
        {"TLAMacroRuleParser.ERROR_BEFORE_WORDGAP", "El carácter antes de @ no es válido. "},
        {"TLAMacroRuleParser.ERROR_AFTER_WORDGAP", "El carácter después de @ no es válido. "},
        {"TLAMacroRuleParser.ERROR_OR_MUST_BE_INSIDE_PARENTHESIS", "El operador OR debe estar entre paréntesis. "},
        {"TLAMacroRuleParser.ERROR_BEFORE_OR", "El carácter antes del operador OR no es válido. "},
        {"TLAMacroRuleParser.ERROR_AFTER_OR", "El carácter después del operador OR no es válido. "},
        {"TLAMacroRuleParser.ERROR_INVALID_QUANTITY", "La cantidad definida no es válida. "},
        {"TLAMacroRuleParser.ERROR_QUANTITY_DIGIT", "Las cantidades solo deben ser dígitos. "},
        {"TLAMacroRuleParser.ERROR_INVALID_CHAR", "Carácter no válido/desconocido "},
        {"TLAMacroRuleParser.ERROR_TABULATION_UNAUTHORIZED", "Tabulación no autorizada. "},
        {"TLAMacroRuleParser.ERROR_PENDING_CHARACTER", "Carácter pendiente no encontrado. "},
        {"TLAMacroRuleParser.QUANTITY_FIRST_ELEMENT_ERROR", "El primer elemento de una regla debe haber aparecido al menos una vez. "},
        {"TLAMacroRuleParser.ERROR_QUESTION_MARK", "Signo de interrogación no válido (compruebe los espacios). "},
        {"TLAMacroRuleParser.ERROR_ALONE_DOLLAR", "Carácter $ solo (comprobar espacios). "},
        {"TLAMacroRuleParser.ERROR_CAPITAL_LETTER", "Una serie no puede empezar con un letra en mayúsculas (Añadir un carácter $ antes si desea utilizar un tipo). "},

        // Type reassignment rule errors
        {"TLAMacroRuleParser.ERROR_OUTPUT_SHARP_NOT_AUTHORIZED_FOR_TRR", "La sintaxis # no está permitida en la regla de reasignación de tipo, utilice un nombre de tipo real."},
        {"TLAMacroRuleParser.ERROR_MULTIPLE_OUPUT_FOR_TRR", "Una regla de reasignación de tipo no puede definir varios resultados."},
        {"TLAMacroRuleParser.ERROR_OUTPUT_REFERS_TO_OPTIONAL_ELEMENT", "El resultado hace referencia a un intervalo opcional no autorizado"},

        // Resource editor labels
        {"TLAEditor.AnyToken", "<CUALQUIER SEÑAL>"},
        {"TLAEditor.Types", "Tipos"},
        {"TLAEditor.Rules", "Reglas"},
        {"TLAEditor.Macros", "Macros"},
        {"TLAEditor.Macro", "Macro"},
        {"TLAEditor.Rule", "Regla"},
        {"TLAEditor.TypeReassignmentRules", "Reglas de reasignación de tipo "},
        {"TLAEditor.TypeReassignmentRule", "Regla de reasignación de tipo "},
        {"TLAEditor.RuleSet", "Conjunto de reglas"},
        {"TLAEditor.NonLinguisticEntities", "Entidades no lingüísticas "},
        {"TLAEditor.Edit", "Editar..."},

        // TLASimulationPanel
        {"TLASimulationPanel.TextLinkAnalysis", "<html>Simulación<br>de enlace de texto</html>"},
        {"TLASimulationPanel.RunButton", "Ejecutar simulación "},
        {"TLASimulationPanel.DefineDataButton", "Definir datos... "},
        {"TLASimulationPanel.Explanations", "<html>Empiece definiendo algunos datos que se van a utilizar para simular los resultados del análisis para los enlaces de texto. <br><br> " +
                                            "A continuación, puede ejecutar una simulación para ver las reglas de enlace de texto que han coincidido con sus datos. <br><br>" +
                                            "A continuación, cree nuevas reglas o edite las existentes, según sea necesario. </html>"},
        {"TLASimulationPanel.InputText", "Texto de entrada: "},
        {"TLASimulationPanel.SystemView", "Vista de sistema: "},
        {"TLASimulationPanel.InputTextTokenColumn", "Señal de texto de entrada "},
        {"TLASimulationPanel.TypedAsColumn", "Escrito como "},
        {"TLASimulationPanel.MatchingMacroColumn", "Macro coincidente "},
        {"TLASimulationPanel.GenerateRule", "Generar regla "},
        {"TLASimulationPanel.MatchedRules", "Reglas que han coincidido en el texto de entrada "},
        {"TLASimulationPanel.RuleOutputColumn", "Salida de regla "},
        {"TLASimulationPanel.ConceptColumn", "Concepto"},
        {"TLASimulationPanel.TypeColumn", "Tipo"},
        {"TLASimulationPanel.Previous", "Anterior"},
        {"TLASimulationPanel.PreviousUnmatched", "Discrepancia anterior "},
        {"TLASimulationPanel.Next", "Siguiente"},
        {"TLASimulationPanel.NextUnmatched", "Siguiente discrepancia "},
        {"TLASimulationPanel.ResultNumber1", " de "},
        {"TLASimulationPanel.ResultNumber2", "resultados"},

        // TLASimulationProgressDialog
        {"TLASimulationProgressDialog.Title", "Ejecutando simulación "},
        {"TLAGetTokenProgressDialog.Title", "Obteniendo señales del ejemplo "},
        {"TLASimulationProgressDialog.PleaseWait", "Por favor, espere. Se está ejecutando la simulación... "},
        {"TLAGetTokenProgressDialog.PleaseWait", "Por favor, espere mientras se procesa el ejemplo... "},
        {"TLASimulationProgressDialog.selectCancel", "Pulse Cancelar para anular esta operación."},
        {"TLASimulationProgressDialog.CancelButton", "Cancelar"},

        // TLASimulationDataWizard
        {"TLASimulationDataWizard.Title", "Datos de simulación "},
        {"TLASimulationDataWizard.DataType", "Tipo de datos "},
        {"TLASimulationDataWizard.DataSource", "Origen de datos"},
        {"TLASimulationDataWizard.Ready", "Listo "},
        {"TLASimulationDataWizard.Back", "Atrás"},
        {"TLASimulationDataWizard.Next", "Siguiente"},
        {"TLASimulationDataWizard.Finish", "Finalizar"},
        {"TLASimulationDataWizard.RunSimulation", "Ejecutar simulación "},
        {"TLASimulationDataWizard.Close", "Cerrar"},
        {"TLASimulationDataWizard.DataTypeTitle", "Seleccionar tipo de datos "},
        {"TLASimulationDataWizard.DataTypeExplanations", "<html>Especifique los datos para utilizar para la simulación. Durante la simulación, la extracción del análisis para los enlaces de texto se ejecuta en estos datos<br>" +
                                                         "para ver qué reglas coinciden con el texto. </html>"},
        {"TLASimulationDataWizard.DataTypeText", "Pegar o entrar datos directamente "},
        {"TLASimulationDataWizard.DataTypeFile", "Elegir un archivo de origen de datos "},
        {"TLASimulationDataWizard.DataSourceTitle", "Seleccionar origen de datos"},
        {"TLASimulationDataWizard.DataSourceSelectFile", "Seleccione el archivo que desea utilizar como origen de datos para la simulación. "},
        {"TLASimulationDataWizard.DataReadyTitle", "Datos listos "},
        {"TLASimulationDataWizard.DataReadyExplanations", "<html>Los datos de simulación ahora están listos para ser utilizados. Pulse \"Ejecutar simulación\" para<br>" +
                                                          "iniciar ahora una simulación. Pulse \"Cerrar\" para ejecutar una simulación <br>" +
                                                          "posteriormente. Los datos de simulación se pueden modificar en cualquier momento pulsando<br>" +
                                                          "el botón \"Definir datos\". <html> "},

        // Drawer panes
        {"ruleTree", "Árbol de reglas/macros "},
        {"ruleDefinition", "Editor de reglas/macros "},
        {"simulation", "Simulación "},
    };
}
