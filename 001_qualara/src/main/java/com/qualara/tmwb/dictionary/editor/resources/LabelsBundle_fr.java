/*
 * Supplies French user-interface text for a dictionary and library editor, plus a few keystroke
 * and key-code objects, as key/value pairs served through java.util.ListResourceBundle. The static
 * contents table is the only state. getContents hands that table to the ListResourceBundle
 * machinery, which reads it into its own lookup map when the bundle is first queried; getObject,
 * getString and getKeys then answer from that map. The _fr suffix on the class name is what lets
 * ResourceBundle.getBundle choose this bundle for a French locale under the base name
 * LabelsBundle. Keys missing here are looked up in whatever parent bundle getBundle links in.
 */
package com.qualara.tmwb.dictionary.editor.resources;

import com.qualara.copyright.Copyright;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

/**
 * The annotation only attaches a fixed notice string to the class and takes no part in lookup; the
 * \r\n sequences inside it are ordinary escapes within that string literal.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class LabelsBundle_fr extends ListResourceBundle {
    /**
     * ListResourceBundle calls this to fill its lookup map; this override is the only method the
     * class adds. The map is built from the pairs in array order, so when a key appears twice, as
     * some keys here do, the later pair's value is the one returned. Every key must be a non-null
     * String and every value non-null, or building the map throws NullPointerException. Lookups
     * match keys exactly and are case-sensitive: "Name" and "name", or "Close" and "close", are
     * separate entries, and keys that contain spaces, colons or a trailing space must be requested
     * exactly as written.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself rather than a copy. Each ListResourceBundle
        // instance reads it once, when its lookup map is first built, so a later change to the
        // array's elements is not seen by a bundle that has already been queried. Bundles created
        // after such a change would see it, because they read the same array.
        return contents;
    }
    
    static final Object[][] contents = new Object[][] { {
        "projectXXXAlreadyExists", "Le mod\u00E8le XXX existe d\u00E9j\u00E0."
    }, {
        "projectXXXNotFoundInTheDatabase", "Mod\u00E8le XXX introuvable dans la base de donn\u00E9es."
    }, {
        "errorGettingStatusForLibraryXXX", "Erreur lors de l'obtention de l'\u00E9tat de la biblioth\u00E8que XXX"
    }, {
        "errorPublishingLibraryXXX", "Erreur lors de la publication de la biblioth\u00E8que XXX"
    }, {
        "errorUpdatingLibraryXXX", "Erreur lors de la mise \u00E0 jour de la biblioth\u00E8que XXX"
    }, {
        "errorSavingProjectXXX", "Erreur lors de l'enregistrement du mod\u00E8le XXX"
    }, {
        "errorRenamingProjectXXXtoYYY", "Une erreur est survenue lorsque le mod\u00E8le XXX a \u00E9t\u00E9 renomm\u00E9 YYY"
    }, {
        "errorOverwritingProjectXXX", "Erreur lors du remplacement du mod\u00E8le XXX"
    }, {
        "saveChangesToProjectXXX", "Enregistrer les modifications du mod\u00E8le XXX"
    }, {
        "errorRenamingLibraryXXXtoYYY", "Erreur lorsque la biblioth\u00E8que XXX a \u00E9t\u00E9 renomm\u00E9e YYY"
    }, {
        "maxTypecodeXXXreached", "Votre mod\u00E8le contient trop de types.\nLes projets ne peuvent pas contenir plus de 56 types d\u00E9finis par l'utilisateur.\nSupprimez les types en trop et recommencez."
    }, {
        "typecodeXXXnonlinguistic", "Le Typecode XXX est d\u00E9j\u00E0 utilis\u00E9 en tant qu'entit\u00E9 non linguistique"
    }, {
        "cannotOpenFileXXX", "Impossible de trouver ou d'ouvrir le fichier XXX"
    }, {
        "l1", "Dictionnaire"
    }, {
        "l2", "Couper"
    }, {
        "l3", "Copier"
    }, {
        "l4", "Coller"
    }, {
        "l5", "Ajouter une ligne"
    }, {
        "l6", "Ins\u00E9rer ligne"
    }, {
        "l7", "Afficher la grille"
    }, {
        "l8", "Ajuster cellules automatiquement"
    }, {
        "l9", "Fichier"
    }, {
        "l10", "Nouveau"
    }, {
        "l11", "Ouvrir"
    }, {
        "l12", "Enregistrer"
    }, {
        "l13", "Enregistrer sous"
    }, {
        "l14", "Imprimer"
    }, {
        "l15", "Propri\u00E9t\u00E9s"
    }, {
        "l16", "Jeux de dictionnaires r\u00E9cents"
    }, {
        "l17", "Importer"
    }, {
        "l18", "Exporter"
    }, {
        "l19", "Quitter"
    }, {
        "l20", "Editer"
    }, {
        "l21", "Annuler"
    }, {
        "l22", "R\u00E9tablir"
    }, {
        "l23", "Supprimer"
    }, {
        "l24", "Rechercher"
    }, {
        "I25", "Forcer un terme ici"
    }, {
        "l26", "Ajouter \u00E0 la relation"
    }, {
        "l27", "Ajouter aux exclusions"
    }, {
        "l28", "Options"
    }, {
        "l29", "Types"
    }, {
        "l30", "Relations"
    }, {
        "l31", "Substitutions"
    }, {
        "l33", "Afficher"
    }, {
        "l34", "Ins\u00E9rer"
    }, {
        "l35", "Type"
    }, {
        "l36", "Termes"
    }, {
        "l37", "Colonnes de la relation"
    }, {
        "l38", "Outils"
    }, {
        "l39", "Aide"
    }, {
        "l40", "Ins\u00E9rer des termes"
    }, {
        "l41", "Propri\u00E9t\u00E9s de la table"
    }, {
        "l43", "Utiliser comme type"
    }, {
        "l44", "Utiliser comme terme"
    }, {
        "l45", "Ins\u00E9rer des colonnes"
    }, {
        "l46", "Ins\u00E9rer type"
    }, {
        "CustomColorDialog.LABEL", "Bo\u00EEte de dialogue des couleurs personnalis\u00E9es"
    }, {
        "optionalElements", "El\u00E9ments optionnels"
    }, {
        "optional", "Facultatif"
    }, {
        "suffixes", "Suffixes"
    }, {
        "suffix", "Suffixe"
    }, {
        "empty", "vide"
    }, {
        "unnamed", "sans nom"
    }, {
        "pattern", "Motif"
    }, {
        "Name", "Nom :"
    }, {
        "User", "Utilisateur"
    }, {
        "Date", "Date"
    }, {
        "Term", "Terme"
    }, {
        "Match", "Correspondance"
    }, {
        "Type", "Type :"
    }, {
        "Exclude_List", "Liste d'exclusion"
    }, {
        "sentimentType", "Type de sentiment"
    }, {
        "Kana", "Kana"
    }, {
        "Target", "Cible"
    }, {
        "Synonyms", "Synonymes"
    }, {
        "synonyms", "Synonymes"
    }, {
        "synonym", "Synonyme"
    }, {
        "entire_term", "terme entier"
    }, {
        "Entire_term", "Terme entier"
    }, {
        "EntireTerm", "Terme entier"
    }, {
        "Start", "D\u00E9marrer"
    }, {
        "End", "Fin"
    }, {
        "Any", "N'importe lequel"
    }, {
        "StartOrEnd", "D\u00E9but ou fin"
    }, {
        "EntireAndStart", "Entier et d\u00E9but"
    }, {
        "EntireAndEnd", "Entier et fin"
    }, {
        "EntireAnd(StartOrEND)", "Entier et (d\u00E9but ou fin)"
    }, {
        "Entire(noCompounds)", "Entier (pas de compos\u00E9s)"
    }, {
        "Find_What", "Objet \u00E0 rechercher"
    }, {
        "Find", "Rechercher :"
    }, {
        "Close", "Fermer"
    }, {
        "close", "Fermer"
    }, {
        "Match_Case", "Respect de la casse"
    }, {
        "Match_Whole", "Mot entier seulement"
    }, {
        "Help", "Aide"
    }, {
        "search_in", "Rechercher dans"
    }, {
        "types_terms", "Types et termes"
    }, {
        "patterns", "Mod\u00E8les"
    }, {
        "substitutions", "Substitutions"
    }, {
        "substitutionDictionary", "Dictionnaire des substitutions"
    }, {
        "find_next", "Rechercher suivant"
    }, {
        "find_previous", "Rechercher pr\u00E9c\u00E9dent"
    }, {
        "target", "Cible"
    }, {
        "hide", "Masquer"
    }, {
        "forced", "Forc\u00E9"
    }, {
        "notForced", "Non forc\u00E9"
    }, {
        "library", "Biblioth\u00E8que"
    }, {
        "libraries", "Biblioth\u00E8ques"
    }, {
        "LibraryPatterns", "Motifs de biblioth\u00E8que"
    }, {
        "Library(BOLD)Patterns", "<html><b>Motifs de biblioth\u00E8que</b></html>"
    }, {
        "surveyLibrary", "Biblioth\u00E8que d'enqu\u00EAtes"
    }, {
        "positive", "Positif"
    }, {
        "positiveQualifier", "Qualifieur positif"
    }, {
        "negative", "N\u00E9gatif"
    }, {
        "negativeQualifier", "Qualifieur n\u00E9gatif"
    }, {
        "uncertain", "Incertain"
    }, {
        "uncertainQualifier", "Qualifieur incertain"
    }, {
        "budget", "Budget"
    }, {
        "contextualQualifier", "Qualifieur contextuel"
    }, {
        "coreLibrary", "Biblioth\u00E8que principale"
    }, {
        "locationType", "Emplacement"
    }, {
        "personType", "Personne"
    }, {
        "organizationType", "Organisation"
    }, {
        "productType", "Produit"
    }, {
        "projectLibrary", "Biblioth\u00E8que de projets"
    }, {
        "localLibrary", "Biblioth\u00E8que locale"
    }, {
        "coreLibraryAddendum", "Addenda de Core Library"
    }, {
        "colors", "Couleurs"
    }, {
        "fontColor", "Couleur de police :"
    }, {
        "typeProperties", "Propri\u00E9t\u00E9s du type..."
    }, {
        "name", "Nom :"
    }, {
        "addTo", "Ajouter \u00E0 :"
    }, {
        "generateInflectedForms", "G\u00E9n\u00E9rer les formes infl\u00E9chies par d\u00E9faut"
    }, {
        "RestrictExtraction", "Limiter l'extraction aux unitermes par d\u00E9faut (exclure les termes compos\u00E9s)"
    }, {
        "useParentColor", "Utiliser la couleur du parent"
    }, {
        "useProjectColor", "Utiliser la couleur du mod\u00E8le"
    }, {
        "custom", "Personnalisation :"
    }, {
        "annotation", "Annotation :"
    }, {
        "ok", "OK"
    }, {
        "cancel", "Annuler"
    }, {
        "help", "Aide"
    }, {
        "properties", "Propri\u00E9t\u00E9s"
    }, {
        "libraryProperties", "Propri\u00E9t\u00E9s de la biblioth\u00E8que..."
    }, {
        "newDictionaryProject", "Nouveau mod\u00E8le"
    }, {
        "openDictionaryProject", "Ouvrir un mod\u00E8le"
    }, {
        "switchTemplates", "Changer de mod\u00E8le"
    }, {
        "RecentDictionaryProjects", "Mod\u00E8les r\u00E9cents"
    }, {
        "exit", "Quitter"
    }, {
        "export", "Exporter"
    }, {
        "exportDot", "Exporter..."
    }, {
        "import", "Importer"
    }, {
        "importDot", "Importer..."
    }, {
        "manageDot", "G\u00E9rer..."
    }, {
        "backupDot", "Sauvegarder..."
    }, {
        "restoreDot", "Restaurer..."
    }, {
        "importOneFile", "Importer un fichier..."
    }, {
        "importFromFolder", "Importer un r\u00E9pertoire..."
    }, {
        "print", "Imprimer"
    }, {
        "saveAs", "Enregistrer sous"
    }, {
        "save", "Enregistrer"
    }, {
        "open", "Ouvrir"
    }, {
        "cut", "Couper"
    }, {
        "selectAll", "S\u00E9lectionner tout"
    }, {
        "select", "S\u00E9lectionner"
    }, {
        "copy", "Copier"
    }, {
        "paste", "Coller"
    }, {
        "delete", "Supprimer"
    }, {
        "rename", "Renommer"
    }, {
        "moveUp", "D\u00E9placer vers le haut"
    }, {
        "moveDown", "D\u00E9placer vers le bas"
    }, {
        "forceTermHere", "Forcer un terme ici"
    }, {
        "addToPattern", "Ajouter au motif"
    }, {
        "useAsTerm", "Utiliser comme terme"
    }, {
        "useAsType", "Utiliser comme type"
    }, {
        "find", "Rechercher"
    }, {
        "Default", "Par d\u00E9faut"
    }, {
        "None", "Aucun"
    }, {
        "resetToDefault", "R\u00E9tablir la valeur par d\u00E9faut"
    }, {
        "reset", "R\u00E9initialiser"
    }, {
        "resourceFiles", "Fichiers de ressources"
    }, {
        "resourceTemplates", "Mod\u00E8les de ressources"
    }, {
        "new", "Nouveau"
    }, {
        "newDot", "Nouveau..."
    }, {
        "newLibraryDot", "Nouvelle biblioth\u00E8que..."
    }, {
        "add", "Ajouter"
    }, {
        "addDot", "Ajouter..."
    }, {
        "addLibraryDot", "Ajouter une biblioth\u00E8que..."
    }, {
        "chooseDestinationFoler", "Exporter un r\u00E9pertoire"
    }, {
        "chooseFileToImport", "Importer un fichier"
    }, {
        "chooseFolderToImport", "Importer un r\u00E9pertoire"
    }, {
        "synchronizeLibrary", "Synchroniser"
    }, {
        "updateLibrary", "Mettre \u00E0 jour"
    }, {
        "updateDot", "Mettre \u00E0 jour les biblioth\u00E8ques..."
    }, {
        "updateLibraries", "Mettre \u00E0 jour les biblioth\u00E8ques"
    }, {
        "updateLibrariesTxtExplanation", "Obtenir les mises \u00E0 jour des biblioth\u00E8ques suivantes dans les versions publi\u00E9es :"
    }, {
        "updateLibrariesTxtCheckBox", "Toutes les biblioth\u00E8ques proposant la version publi\u00E9e la plus r\u00E9cente"
    }, {
        "publishLibrary", "Publier"
    }, {
        "publishDot", "Publier les biblioth\u00E8ques..."
    }, {
        "publishLibraries", "Publier les biblioth\u00E8ques"
    }, {
        "publishLibrariesTxtExplanation", "Publier les biblioth\u00E8ques suivantes :"
    }, {
        "publishLibrariesAllMoreRecent", "Les plus r\u00E9centes"
    }, {
        "publishLibrariesAllUnpubhished", "Les non publi\u00E9es"
    }, {
        "addLibraries", "Ajouter des biblioth\u00E8ques"
    }, {
        "newLibrary", "Nouvelle biblioth\u00E8que"
    }, {
        "options", "Options"
    }, {
        "addToExclude", "Ajouter aux exclusions"
    }, {
        "addToSynonym", "Ajouter au synonyme"
    }, {
        "asNewTarget", "Comme nouvelle cible"
    }, {
        "listOfTargetNames", "Liste des noms de cible"
    }, {
        "listOfPatternNames", "Liste des noms de motif"
    }, {
        "libraryTree", "Arborescence de biblioth\u00E8ques"
    }, {
        "types", "Types"
    }, {
        "termList", "Liste des termes"
    }, {
        "excluded", "El\u00E9ments exclus"
    }, {
        "excludeDictionary", "Dictionnaire d'exclusions"
    }, {
        "excludes", "Exclut"
    }, {
        "relationships", "Relations"
    }, {
        "allLibrarys", "Toutes les biblioth\u00E8ques"
    }, {
        "listOfLibrarys", "Liste des biblioth\u00E8ques"
    }, {
        "insert", "Ins\u00E9rer"
    }, {
        "terms", "Termes"
    }, {
        "highlightMode", "Mode mise en \u00E9vidence"
    }, {
        "sortTermListBy", "Trier la liste de termes par"
    }, {
        "sortExcludeBy", "Trier les exclusions par"
    }, {
        "sortPatternsBy", "Trier les motifs par"
    }, {
        "sortSynonymsBy", "Trier les synonymes par"
    }, {
        "sortSuffixesBy", "Trier les suffixes par"
    }, {
        "Validation", "Validation"
    }, {
        "ValidateResources", "Valider les ressources"
    }, {
        "ValidateResourceCompilation", "Valider la compilation des ressources"
    }, {
        "CancelResourceCompilation", "Annuler la compilation des ressources"
    }, {
        "term", "Terme"
    }, {
        "file", "Fichier"
    }, {
        "edit", "Editer"
    }, {
        "view", "Afficher"
    }, {
        "panes", "Panneaux"
    }, {
        "tools", "Outils"
    }, {
        "newType", "Nouveau type"
    }, {
        "newRule", "Nouvelle r\u00E8gle"
    }, {
        "newTypeReassignmentRule", "Nouvelle r\u00E8gle de r\u00E9affectation de types"
    }, {
        "newRuleSet", "Nouveau jeu de r\u00E8gles"
    }, {
        "newMacro", "Nouvelle macro"
    }, {
        "runSimulation", "Ex\u00E9cuter la simulation"
    }, {
        "newTerms", "Ajouter de nouveaux termes"
    }, {
        "newTerms_DOT", "Nouveaux termes..."
    }, {
        "match", "Correspondance"
    }, {
        "type", "Type"
    }, {
        "user", "Utilisateur\n"
    }, {
        "date", "Date"
    }, {
        "sortCellEntriesByName", "Trier les entr\u00E9es de cellule par nom"
    }, {
        "sortCellCreated", "Trier les entr\u00E9es de cellule par date de cr\u00E9ation"
    }, {
        "addLibrary", "Ajouter une biblioth\u00E8que"
    }, {
        "addLibraryToProject", "Ajouter une biblioth\u00E8que"
    }, {
        "newProject", "Nouveau mod\u00E8le"
    }, {
        "openProject", "Ouvrir un mod\u00E8le"
    }, {
        "saveProject", "Enregistrer le mod\u00E8le"
    }, {
        "saveProjectAs", "Enregistrer le mod\u00E8le sous..."
    }, {
        "saveProjectAsTemplate", "Enregistrer le mod\u00E8le comme mod\u00E8le..."
    }, {
        "saveProjectAsDialogTitle", "Enregistrer le mod\u00E8le sous"
    }, {
        "saveTemplateAsDialogTitle", "Enregistrer comme mod\u00E8le"
    }, {
        "templateName", "Nom du mod\u00E8le :"
    }, {
        "synchronize", "Synchroniser"
    }, {
        "saveCurrentProject", "Enregistrer le mod\u00E8le actuel"
    }, {
        "forceTerm", "Forcer un terme ici"
    }, {
        "yes", "Oui"
    }, {
        "no", "Non"
    }, {
        "sortByName", "Trier les entr\u00E9es de cellule par nom"
    }, {
        "sortByCreated", "Trier les entr\u00E9es de cellule par date de cr\u00E9ation"
    }, {
        "Name:", "Nom :"
    }, {
        "Type:", "Type :"
    }, {
        "Add to:", "Ajouter \u00E0 :"
    }, {
        "MatchSpecified", "Termes compatibles dans un ordre sp\u00E9cifi\u00E9"
    }, {
        "MatchAny", "Termes compatibles dans un ordre quelconque"
    }, {
        "outputPatterms", "Motif(s) de sortie :"
    }, {
        "Add to", "Ajouter \u00E0 :"
    }, {
        "AddTo", "Ajouter \u00E0 :"
    }, {
        "language", "Langue"
    }, {
        "owner", "Propri\u00E9taire"
    }, {
        "project", "Mod\u00E8le"
    }, {
        "session", "Session"
    }, {
        "template", "Mod\u00E8le"
    }, {
        "TLA", "TLA"
    }, {
        "project(BOLD)", "<html><b>Projet</b></html>"
    }, {
        "Project", "Mod\u00E8le"
    }, {
        "projects", "Mod\u00E8les"
    }, {
        "version", "Version"
    }, {
        "ProjectProperties", "Propri\u00E9t\u00E9s de mod\u00E8le"
    }, {
        "manageProjectsDot", "G\u00E9rer les mod\u00E8les..."
    }, {
        "publish", "Publier"
    }, {
        "unpublished", "non publi\u00E9"
    }, {
        "cannotReadFile", "Impossible d'ouvrir le fichier sp\u00E9cifi\u00E9"
    }, {
        "libraryStatus_localNeverBeenPublished", "La biblioth\u00E8que locale n'a jamais \u00E9t\u00E9 publi\u00E9e"
    }, {
        "libraryStatus_localMoreRecent", "La version locale est plus r\u00E9cente"
    }, {
        "libraryStatus_publicMoreRecent", "La version publique est plus r\u00E9cente"
    }, {
        "libraryStatus_outOfSync", "Les versions locale et publique ne sont pas synchronis\u00E9es"
    }, {
        "libraryStatus_identical", "Les versions locale et publique sont identiques"
    }, {
        "libraryStatus_unknown", "Statut de la biblioth\u00E8que inconnu"
    }, {
        "tlaPresentInTemplate", "Pr\u00E9sent"
    }, {
        "tlaNotPresentInTemplate", "Non pr\u00E9sent"
    }, {
        "lastPublished", "Date de la derni\u00E8re publication"
    }, {
        "publishedFrom", "Publi\u00E9e depuis"
    }, {
        "manageDatabaseLibrariesTooltip", "G\u00E9rer la base de donn\u00E9es - Biblioth\u00E8ques"
    }, {
        "manageDatabaseProjectsTooltip", "G\u00E9rer la base de donn\u00E9es - Mod\u00E8les"
    }, {
        "manageDatabase", "G\u00E9rer les mod\u00E8les"
    }, {
        "manageProjects", "G\u00E9rer les mod\u00E8les"
    }, {
        "manageTemplates", "G\u00E9rer les mod\u00E8les"
    }, {
        "manageProjectsAndTemplates", "G\u00E9rer les projets et les mod\u00E8les"
    }, {
        "manageLibraries", "G\u00E9rer les biblioth\u00E8ques"
    }, {
        "manageLibrariesDot", "G\u00E9rer les biblioth\u00E8ques..."
    }, {
        "manageLibrary", "G\u00E9rer la biblioth\u00E8que"
    }, {
        "Inflect", "Infl\u00E9chir"
    }, {
        "restrict", "Restreindre"
    }, {
        "manageDatabaseLibrariesShortHelp", "Utiliser le bouton de suppression pour supprimer d\u00E9finitivement les biblioth\u00E8ques publiques s\u00E9lectionn\u00E9es"
    }, {
        "addLibraryShortHelp", "S\u00E9lectionner les biblioth\u00E8ques \u00E0 ajouter \u00E0 ce mod\u00E8le :"
    }, {
        "manageDatabaseProjectsShortHelp", "Utiliser le bouton de suppression pour supprimer de mani\u00E8re permanente les mod\u00E8les s\u00E9lectionn\u00E9s"
    }, {
        "update", "Mise \u00E0 jour"
    }, {
        "statusbar", "Barre d'\u00E9tat"
    }, {
        "findBar", "Rechercher"
    }, {
        "duplicates", "Doubles"
    }, {
        "user-defined", "D\u00E9fini par l'utilisateur"
    }, {
        "defaultLibrary", "Biblioth\u00E8que par d\u00E9faut"
    }, {
        "projectName", "Nom de mod\u00E8le"
    }, {
        "unknown", "Inconnu"
    }, {
        "English", "Anglais"
    }, {
        "mb", "Mo"
    }, {
        "use", "Utiliser"
    }, {
        "editForceTerms", "Modifier les termes forc\u00E9s..."
    }, {
        "editForceTerms.Title", "Modifier les termes forc\u00E9s"
    }, {
        "newTerm", "Nouveau terme"
    }, {
        "Error", "Erreur"
    }, {
        "Warning", "Avertissement"
    }, {
        "dbPropertyFileError", "Erreur lors de l'acc\u00E8s au fichier db.properties."
    }, {
        "cannotConnectToDB", "Erreur de connexion \u00E0 la base de donn\u00E9es"
    }, {
        "cannotAccessDB", "Erreur lors de l'acc\u00E8s \u00E0 la base de donn\u00E9es"
    }, {
        "duplicateTermsAlert", "R\u00E9soudre les conflits"
    }, {
        "duplicateTermsAlertText", "Ce terme est d\u00E9fini dans plusieurs types. S\u00E9lectionnez celui que vous d\u00E9sirez utiliser dans ce mod\u00E8le."
    }, {
        "cannotAccessDBFromConfFileTitle", "Impossible d'acc\u00E9der au fichier."
    }, {
        "cannotAccessDBFromConfFile1", "Le r\u00E9pertoire de donn\u00E9es sp\u00E9cifi\u00E9 dans "
    }, {
        "cannotAccessDBFromConfFile2", " n'existe pas."
    }, {
        "cannotAccessDBFromConfFile3", " ne poss\u00E8de pas les droits de lecture/\u00E9criture ad\u00E9quats."
    }, {
        "cannotAccessDBFromConfFile4", " Par cons\u00E9quent, le r\u00E9pertoire de donn\u00E9es par d\u00E9faut est utilis\u00E9 \u00E0 la place : "
    }, {
        "delimiterSynonymsSuffixes", "D\u00E9limiteur de synonymes et suffixes :"
    }, {
        "gapBetween", "Intervalle entre deux termes dans les motifs non ordonn\u00E9s :"
    }, {
        "defaultTypeColor", "Couleur de type par d\u00E9faut :"
    }, {
        "Advanced", "Avanc\u00E9..."
    }, {
        "projectProperties", "Propri\u00E9t\u00E9s de mod\u00E8le"
    }, {
        "comma", "virgule"
    }, {
        "semicolon", "point-virgule"
    }, {
        "colon", "deux points"
    }, {
        "period", "point"
    }, {
        "slash", "barre oblique"
    }, {
        "pipe", "barre verticale"
    }, {
        "stripedTable1", "Table ray\u00E9e couleur1"
    }, {
        "stripedTable2", "Table ray\u00E9e couleur2"
    }, {
        "highlightBackground", "Mettre en \u00E9vidence l'arri\u00E8re-plan"
    }, {
        "highlightFont", "Surligner la police"
    }, {
        "deleteProjectTitle", "Confirmer la suppression du mod\u00E8le"
    }, {
        "deleteTemplateTitle", "Confirmer la suppression du mod\u00E8le"
    }, {
        "deleteProjectText", "Voulez-vous vraiment supprimer le mod\u00E8le"
    }, {
        "deleteTemplateText", "Voulez-vous vraiment supprimer le mod\u00E8le"
    }, {
        "deleteLibraryTitle", "Confirmer la suppression de la biblioth\u00E8que"
    }, {
        "deleteLibraryText", "Voulez-vous vraiment supprimer la biblioth\u00E8que"
    }, {
        "questionMarkSign", "?"
    }, {
        "openedProjectWarning", "Ce mod\u00E8le est ouvert. Fermez le projet avant de le supprimer."
    }, {
        "saveBeforeExporting", "Le mod\u00E8le en cours n'est pas encore enregistr\u00E9 dans la base de donn\u00E9es. Enregistrez-le avant l'exportation."
    }, {
        "advancedProjectProperties", "Propri\u00E9t\u00E9s avanc\u00E9es du mod\u00E8le (LexiMine)"
    }, {
        "mclefLabel", "(Mclef.txt) Champs devant \u00EAtre analys\u00E9s pour les fichiers texte structur\u00E9s :"
    }, {
        "mtagLabel", "(Mtag.txt) Balises devant \u00EAtre analys\u00E9es pour les fichiers XML :"
    }, {
        "duplicateProjectName", "Nom de mod\u00E8le en double"
    }, {
        "doYouWantTo", "Voulez-vous :"
    }, {
        "saveProjectDifferentName", "Enregistrer le mod\u00E8le sous un autre nom"
    }, {
        "overwriteProject", "Remplacer le mod\u00E8le existant"
    }, {
        "errorRenamingProject", "Erreur lors de l'attribution d'un nouveau nom \u00E0 un mod\u00E8le dans la base de donn\u00E9es"
    }, {
        "errorSavingProjectAs", "Erreur lors de l'enregistrement du mod\u00E8le dans la base de donn\u00E9es"
    }, {
        "errorOnLMExport", "Erreur lors de la g\u00E9n\u00E9ration des fichiers de ressources de l'extracteur."
    }, {
        "matchTypeException", "Erreur : type-correspondance est d\u00E9fini sur ALL."
    }, {
        "saveChangesOnExit", "Enregistrer les modifications avant de quitter ?"
    }, {
        "publishNewLibrary", "Publier une nouvelle biblioth\u00E8que sous ce nom."
    }, {
        "overwriteLibrary", "Remplacer la biblioth\u00E8que publi\u00E9e par celle-ci."
    }, {
        "okOverwriteLibrary", "S\u00E9lectionnez OK pour remplacer votre biblioth\u00E8que par la version publique."
    }, {
        "publishUnpublishedLibrary", "Une biblioth\u00E8que publique avec le m\u00EAme nom existe d\u00E9j\u00E0. Vous pouvez remplacer la biblioth\u00E8que publique par votre version ou publier votre biblioth\u00E8que avec un autre nom."
    }, {
        "publishOutofdateLibrary", "La version de la biblioth\u00E8que que vous tentez de publier est plus ancienne que la version publique actuelle. Si vous publiez votre version maintenant, votre version remplacera toutes les modifications apport\u00E9es \u00E0 la version publique depuis votre derni\u00E8re publication ou importation."
    }, {
        "updateOfdateLibrary", "La version de la biblioth\u00E8que que vous tentez de publier est plus r\u00E9cente que la version publique actuelle. Si vous mettez \u00E0 jour votre version maintenant, les modifications que vous avez effectu\u00E9es depuis votre derni\u00E8re publication seront perdues et remplac\u00E9es par la version publique la plus r\u00E9cente."
    }, {
        "publishOutofsyncLibrary", "La version de la biblioth\u00E8que que vous tentez de publier n'est plus synchronis\u00E9e avec la version publique actuelle. Si vous publiez votre version maintenant, votre version remplacera toutes les modifications apport\u00E9es \u00E0 la version publique depuis votre derni\u00E8re publication ou importation."
    }, {
        "updateOutofsyncLibrary", "La version de la biblioth\u00E8que que vous tentez de mettre \u00E0 jour n\'est plus synchronis\u00E9e avec la version publique actuelle. Si vous mettez \u00E0 jour votre version maintenant, les modifications que vous avez effectu\u00E9es depuis votre derni\u00E8re publication seront perdues et remplac\u00E9es par la version publique la plus r\u00E9cente."
    }, {
        "overwriteLocalLibrary", "Remplacer la biblioth\u00E8que locale"
    }, {
        "overwritePublicLibrary", "Remplacer la biblioth\u00E8que publique"
    }, {
        "aboutHelp", "A propos de..."
    }, {
        "helpTopics", "Rubriques d'aide"
    }, {
        "accessibilityHelp", "Aide sur l'accessibilit\u00E9"
    }, {
        "whatsThis", "Qu'est-ce que c'est ?"
    }, {
        "detailedErrorMessage", "Message d'erreur d\u00E9taill\u00E9 :"
    }, {
        "renameProjectMsg", "Voulez-vous vraiment renommer le mod\u00E8le "
    }, {
        "renameProjectMsgPreposition", "\u00E0"
    }, {
        "renameProjectTitle", "Avertissement d'\u00E9crasement du fichier de ressources"
    }, {
        "renamePublicLibraryMsg", "Voulez-vous vraiment renommer la biblioth\u00E8que publique"
    }, {
        "renamePublicLibraryTitle", "Confirmer le nouveau nom de la biblioth\u00E8que"
    }, {
        "renameProjectWhitespaceWarningMsg", "Un nom de mod\u00E8le ne peut pas \u00EAtre vide."
    }, {
        "renameProjectWhitespaceWarningTitle", "Nom de mod\u00E8le vide"
    }, {
        "duplicateLibraryNameMsg", "Une biblioth\u00E8que publique du m\u00EAme nom existe d\u00E9j\u00E0."
    }, {
        "duplicateLibraryNameInSameProjectMsg", "Il existe d\u00E9j\u00E0 une biblioth\u00E8que locale portant le m\u00EAme nom dans ce mod\u00E8le."
    }, {
        "duplicateLibraryNameTitle", "Nom de biblioth\u00E8que en double"
    }, {
        "deleteUnpublishedProjectLibraryMsg", "Cette biblioth\u00E8que n\'a jamais \u00E9t\u00E9 publi\u00E9e. Tous les articles de cette biblioth\u00E8que seront supprim\u00E9s. \nChoisissez \"Supprimer\" pour continuer ou \"Conserver\" si vous voulez conserver cette biblioth\u00E8que."
    }, {
        "deletePublishedProjectLibraryMsg", "Votre version de cette biblioth\u00E8que diff\u00E8re de la biblioth\u00E8que publique. Si vous supprimez cette biblioth\u00E8que, vos modifications seront perdues.\nChoisissez \"Supprimer\" pour continuer ou \"Conserver\" si vous voulez la conserver dans votre mod\u00E8le."
    }, {
        "keepButton", "Conserver"
    }, {
        "removeButton", "Supprimer"
    }, {
        "alert", "Alerte"
    }, {
        "projectOwnedBySTAFSDeleteBySTAFSOnly", "Ce mod\u00E8le est utilis\u00E9 par IBM SPSS Text Analytics for Surveys.\nVous pouvez le supprimer seulement depuis IBM SPSS Text Analytics for Surveys."
    }, {
        "projectOwnedBySTAFSRenameBySTAFSOnly", "Ce mod\u00E8le est utilis\u00E9 par IBM SPSS Text Analytics for Surveys.\nVous pouvez le renommer seulement depuis IBM SPSS Text Analytics for Surveys."
    }, {
        "projectOwnedBySTAFSSaveAsBySTAFSOnly", "Ce mod\u00E8le est utilis\u00E9 par IBM SPSS Text Analytics for Surveys.\nVous pouvez l'enregistrer seulement depuis IBM SPSS Text Analytics for Surveys."
    }, {
        "templateOwnedBySPSSInstall", "Les mod\u00E8les install\u00E9s par SPSS \nne peuvent pas \u00EAtre renomm\u00E9s ou supprim\u00E9s."
    }, {
        "cannotRenameOrDelete", "Impossible de renommer ou de supprimer"
    }, {
        "cannotRenameShippedTemplate", "Impossible de renommer un mod\u00E8le fourni"
    }, {
        "defaultProject", "Vous ne pouvez pas renommer un mod\u00E8le avec le nom du mod\u00E8le par d\u00E9faut."
    }, {
        "defaultProjectName", "Nom du mod\u00E8le par d\u00E9faut"
    }, {
        "DefaultProject", "Mod\u00E8le par d\u00E9faut"
    }, {
        "MainTextMiningPanel.defaultProjectName", "Mod\u00E8le 1"
    }, {
        "camcel", "null"
    }, {
        "addTerms", "Ajouter de nouveaux termes"
    }, {
        "editSynonym", "Modifier le synonyme"
    }, {
        "enterTerms", "Entrez les termes et utilisez des d\u00E9limiteurs pour les s\u00E9parer :"
    }, {
        "enableCheckBox", "Activer la case \u00E0 cocher"
    }, {
        "disableCheckBox", "D\u00E9sactiver la case \u00E0 cocher"
    }, {
        "defaultType", "NouveauType"
    }, {
        "newPattern", "Nouveau mod\u00E8le"
    }, {
        "matchChoice", "Autre choix de correspondance :"
    }, {
        "defaultMatch", "Correspondance par d\u00E9faut :"
    }, {
        "entireTerm", "Terme entier"
    }, {
        "projType", "Autre choix"
    }, {
        "both", "Les deux"
    }, {
        "start", "D\u00E9marrer"
    }, {
        "end", "Fin"
    }, {
        "any", "N'importe lequel"
    }, {
        "entire", "Complet"
    }, {
        "test", "Nouveau mod\u00E8le"
    }, {
        "Tree.accessibility_default", "Vue d'arbre, pour passer d'un \u00E9l\u00E9ment \u00E0 l'autre ou pour les d\u00E9velopper \u00E0 l'aide des touches fl\u00E9ch\u00E9es"
    }, {
        "Tree.accessibility_level", "Niveau {0}, "
    }, {
        "Tree.accessibility_OneOfN", ", {0} de {1}"
    }, {
        "Tree.accessibility_state", " \u00E9tat "
    }, {
        "Tree.accessibility_open", "ouvert, {0} \u00E9l\u00E9ments"
    }, {
        "Tree.accessibility_closed", "ferm\u00E9"
    }, {
        "Tree.accessibility_result", " r\u00E9sultat = {0}"
    }, {
        "ModelSetting", "{0} : {1}"
    }, {
        "Canvas.accessibility_mainNodeInfo", "Canevas de flux, le noeud mis en \u00E9vidence est {0}"
    }, {
        "Canvas.accessibility_focusNodeIs", "Le noeud mis en \u00E9vidence est {0}"
    }, {
        "Canvas.accessibility_nChildConnections", "{0} connexions enfant"
    }, {
        "Canvas.accessibility_nParentConnections", "{0} connexions parent"
    }, {
        "Canvas.accessibility_xNodesInOneStreams", "{0} noeuds dans un flux"
    }, {
        "Canvas.accessibility_xNodesInxStreams", "{0} noeuds dans {1} flux"
    }, {
        "Canvas.accessibility_xNodesSelected", "{0} noeuds s\u00E9lectionn\u00E9s"
    }, {
        "Canvas.accessibility_executingNode", "Ex\u00E9cution de {0}"
    }, {
        "Canvas.accessibility_completeExecutingNode", "  "
    }, {
        "Contiguous_single_column_header_msg", "Les valeurs s\u00E9lectionn\u00E9es dans la colonne {0} sont "
    }, {
        "Num_records_headings_are", "Il existe {0} enregistrements "
    }, {
        "Table.accessibility_rows_by_col_grid", "Le tableau comprend {0} lignes et {1} colonnes,"
    }, {
        "Table.accessibility_row", "La s\u00E9lection comprend {0} lignes,"
    }, {
        "Table.accessibility_selection_rows_by_col_grid", "La s\u00E9lection concerne {0} lignes et {1} colonnes,"
    }, {
        "Table.accessibility_selected_cols_are", "les colonnes s\u00E9lectionn\u00E9es sont {0}"
    }, {
        "Table.accessibility_cols_names_are", "les noms des colonnes sont {0}"
    }, {
        "Table.accessibility_selected_rows_are", "les lignes s\u00E9lectionn\u00E9es sont {0}"
    }, {
        "Table.accessibility_values_are", "{0}"
    }, {
        "Table.accessibility_labelInfo", "Tableau {0}, utilisez l'\'onglet de commande pour quitter le tableau"
    }, {
        "graph.accessibility_color_picker", "{0} s\u00E9lecteur de couleur"
    }, {
        "graph.accessibility_text", "{0} texte"
    }, {
        "messagePanel.accessibility_tableName", "Tableau de description des erreurs, la premi\u00E8re erreur rencontr\u00E9e \u00E9tait {0}"
    }, {
        "Row_header_msg", "Les valeurs s\u00E9lectionn\u00E9es {0} {1} sont "
    }, {
        "Row_equals_msg", "{0} {1} = {2} "
    }, {
        "Single_cell_selected_msg", "{0} = {1}"
    }, {
        "SayShortSelectionValuesDesc_SHORTCUT", KeyStroke.getKeyStroke(70, KeyEvent.CTRL_MASK)
    }, // Shortcut : ctrl + F
    {
        "SayLongSelectionValuesDesc_SHORTCUT", KeyStroke.getKeyStroke(70, ( KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK))
    }, {
        "SayShortGeneralSelectionInfo_SHORTCUT", KeyStroke.getKeyStroke(68, KeyEvent.CTRL_MASK)
    }, // Shortcut : ctrl + D
    {
        "SayLongGeneralSelectionInfo_SHORTCUT", KeyStroke.getKeyStroke(68, ( KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK))
    }, {
        "SayShortSelectedColumnNames_SHORTCUT", KeyStroke.getKeyStroke(85, KeyEvent.CTRL_MASK)
    }, // Shortcut : ctrl + U
    {
        "SayLongSelectedColumnNames_SHORTCUT", KeyStroke.getKeyStroke(85, ( KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK))
    }, {
        "SayShortSelectedRowNames_SHORTCUT", KeyStroke.getKeyStroke(71, KeyEvent.CTRL_MASK)
    }, // Shortcut : ctrl + G
    {
        "SayLongSelectedRowNames_SHORTCUT", KeyStroke.getKeyStroke(71, ( KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK))
    }, {
        "SayShortFocusCellInfo_SHORTCUT", KeyStroke.getKeyStroke(73, KeyEvent.CTRL_MASK)
    }, // Shortcut : ctrl + I
    {
        "SayLongFocusCellInfo_SHORTCUT", KeyStroke.getKeyStroke(73, ( KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK))
    }, {
        "SayShortRecordsInfo_SHORTCUT", KeyStroke.getKeyStroke(75, KeyEvent.CTRL_MASK)
    }, // Shortcut : ctrl + K
    {
        "SayLongRecordsInfo_SHORTCUT", KeyStroke.getKeyStroke(75, ( KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK))
    }, {
        "ToggleSaySimpleAdvancedFocusInfo_SHORTCUT", KeyStroke.getKeyStroke(81, KeyEvent.CTRL_MASK)
    }, // Shortcut : ctrl + Q
    {
        "createType", "Cr\u00E9er un type"
    }, {
        "typeCreated", "Type cr\u00E9\u00E9"
    }, {
        "deleteType", "Supprimer un type"
    }, {
        "typeDeleted", "Type supprim\u00E9"
    }, {
        "typeChecked", "Type activ\u00E9"
    }, {
        "typeUnChecked", "Type desactiv\u00E9"
    }, {
        "createSynonym", "Cr\u00E9er un synonyme"
    }, {
        "synonymCreated", "Synonyme cr\u00E9\u00E9"
    }, {
        "deleteSynonym", "Supprimer un synonyme"
    }, {
        "synonymDeleted", "Synonyme supprim\u00E9"
    }, {
        "synonymChecked", "Synonyme activ\u00E9"
    }, {
        "synonymUnChecked", "Synonyme desactiv\u00E9"
    }, {
        "suffixChecked", "Suffixe activ\u00E9"
    }, {
        "SuffixUnChecked", "Suffixe desactiv\u00E9"
    }, {
        "createExclude", "Cr\u00E9er une exclusion"
    }, {
        "excludeTypeCreated", "Type d'exclusion cr\u00E9\u00E9"
    }, {
        "excludeTermCreated", "Terme d'exclusion cr\u00E9\u00E9"
    }, {
        "deleteExclude", "Supprimer une exclusion"
    }, {
        "excludeTypeDeleted", "Type d'exclusion supprim\u00E9"
    }, {
        "excludeTermDeleted", "Terme d'exclusion supprim\u00E9"
    }, {
        "excludeChecked", "Exclusion activ\u00E9e"
    }, {
        "excludeUnChecked", "Exclusion d\u00E9sactiv\u00E9e"
    }, {
        "undo", "Annuler"
    }, {
        "redo", "R\u00E9tablir"
    }, {
        "undoAdd", "Ajout\u00E9 \u00E0 Annuler"
    }, {
        "redoAdd", "Ajout\u00E9 \u00E0 R\u00E9tablir"
    }, {
        "undoAction", "Annuler action"
    }, {
        "redoAction", "R\u00E9tablir action"
    }, {
        "undoActionOn", "Annuler action sur"
    }, {
        "redoActionOn", "R\u00E9tablir action sur"
    }, {
        "DataViewContext_NewType", "Nouveau type..."
    }, {
        "DataViewContext_AddToSyn", "Ajouter au synonyme"
    }, {
        "DataViewContext_NewSyn", "Nouveau synonyme"
    }, {
        "DataViewContext_More", "Plus..."
    }, {
        "DataViewContext_AllTypes", "Tous les types"
    }, {
        "DataViewContext_toType", "au type"
    }, {
        "DataViewContext_toSynonym", "au synonyme"
    }, {
        "DataViewContext_AddTerm", "Ajouter un terme"
    }, {
        "DataViewContext_AllSynonyms", "Tous les synonymes"
    }, {
        "ColorPicker_launchColorDlgText", "Bo\u00EEte de dialogue des couleurs..."
    }, {
        "Project.Color", "Couleur de type par d\u00E9faut :"
    }, {
        "CannotDeleteLastUserLibrary", "Impossible de supprimer la derni\u00E8re biblioth\u00E8que"
    }, {
        "WarningDeletingUserLibrary", "Avertissement de suppression de la biblioth\u00E8que"
    }, {
        "DuplicateLibrarysNotAllowed", "Biblioth\u00E8ques en double non autoris\u00E9es : "
    }, {
        "WarningDuplicateLibrary", "Avertissement de biblioth\u00E8ques en double"
    }, {
        "ClickOkToOverWriteLibrary", "Cliquez sur OK pour remplacer la biblioth\u00E8que"
    }, {
        "CheckBoxSelected", "Case \u00E0 cocher s\u00E9lectionn\u00E9e "
    }, {
        "CheckBoxNotSelected", "Case \u00E0 cocher non s\u00E9lectionn\u00E9e "
    }, {
        "SpecialTypeNotAllowed", "\"xxxx\" est un type r\u00E9serv\u00E9.\nChoisissez un autre nom pour ce type"
    }, {
        "SpecialCharacterNotAllowedInTypeName", "Caract\u00E8re sp\u00E9cial non autoris\u00E9 dans le nom de type "
    }, {
        "SpecialCharacterNotAllowedInLibraryName", "Caract\u00E8re sp\u00E9cial non autoris\u00E9 dans le nom de biblioth\u00E8que "
    }, {
        "WarningSpecialCharacter", "Avertissement de caract\u00E8re sp\u00E9cial"
    }, {
        "WarningReservedType", "Avertissement de type r\u00E9serv\u00E9"
    }, {
        "DuplicatesNotAllowedInSameLibrary", "Doublons non autoris\u00E9s dans la m\u00EAme biblioth\u00E8que"
    }, {
        "WarningDuplicateTerm", "Avertissement de terme en double"
    }, {
        "WarningDuplicateExclude", "Avertissement d'exclusions en double"
    }, {
        "DuplicatesNotAllowed", "Doublons non autoris\u00E9s"
    }, {
        "WarningDuplicateSubstitution", "Avertissement de substitutions en double"
    }, {
        "WarningUnrecognizedAsVerb", "Avertissement Verbe non reconnu"
    }, {
        "WarningCompileInputGeneratorErrorDetected", "Avertissement Erreur de compilation de dictionnaire d\u00E9tect\u00E9e"
    }, {
        "UserPreferences.WrapTitleText", "Renvoi \u00E0 la ligne du titre dans la vue par colonne"
    }, {
        "UserPreferences.DelimiterText", "D\u00E9limiteur global"
    }, {
        "UserPreferences.HideTermsText", "Masquer les termes non extraits dans la fen\u00EAtre Extraction"
    }, {
        "UserPreferences.MuteSoundsText", "D\u00E9sactiver tous les sons"
    }, {
        "UserPreferences.SoundEventsText", "Ev\u00E9nements sonores"
    }, {
        "UserPreferences.SoundFileLabelText", "Fichier :"
    }, {
        "UserPreferences.SoundFilterLabel", "Fichiers sonores"
    }, {
        "UserPreferences.CustomColorsText", "Couleurs personnalis\u00E9es"
    }, {
        "UserPreferences.ResetToDefaultText", "R\u00E9tablir les valeurs par d\u00E9faut"
    }, {
        "UserPreferences.ColorComboLabel", "S\u00E9lectionner une couleur :"
    }, {
        "UserPreferences.SoundTypeExtractionComplete", "Extraction termin\u00E9e"
    }, {
        "UserPreferences.SoundTypeCategoryCreationComplete", "Cr\u00E9ation de cat\u00E9gorie termin\u00E9e"
    }, {
        "UserPreferences.SoundTypeError", "Erreur"
    }, {
        "UserPreferences.SoundTypeDelete", "Supprimer"
    }, {
        "UserPreferences.SoundTypeCut", "Couper"
    }, {
        "UserPreferences.SoundTypeCopy", "Copier"
    }, {
        "UserPreferences.SoundTypePasteAdd", "Coller/Ajouter"
    }, {
        "UserPreferences.SoundSelectionErrorMsg", "Choisissez un fichier .wav ou .au."
    }, {
        "UserPreferences.SoundSelectionErrorTitle", "Erreur de s\u00E9lection de fichier sonore."
    }, {
        "UserPreferences.ColorTypeAllViewText", "Tout le texte de la vue"
    }, {
        "UserPreferences.ColorTypeNonExtractedText", "Texte non extrait"
    }, {
        "UserPreferences.ColorTypeHighlightText", "Surligner texte"
    }, {
        "UserPreferences.ColorTypeHighlightBackgroundText", "Mettre en \u00E9vidence l'arri\u00E8re-plan"
    }, {
        "UserPreferences.ColorTypeExtractionNeededBackgroundText", "Arri\u00E8re-plan d'extraction requise"
    }, {
        "UserPreferences.ColorTypeCategoryFeedbackBackground", "Arri\u00E8re-plan de commentaires de cat\u00E9gorie"
    }, {
        "UserPreferences.ColorTypeDefaultType", "Type par d\u00E9faut"
    }, {
        "UserPreferences.ColorTypeStripedTable1", "Table ray\u00E9e 1"
    }, {
        "UserPreferences.ColorTypeStripedTable2", "Table ray\u00E9e 2"
    }, {
        "UserPreferences.ColorColumnProperty", "Propri\u00E9t\u00E9"
    }, {
        "UserPreferences.ColorColumnColor", "Couleur"
    }, {
        "UserPreferences.DelimiterComma", ", (virgule)"
    }, {
        "UserPreferences.DelimiterSemiColon", "; (point-virgule)"
    }, {
        "UserPreferences.DelimiterColon", ": (deux-points)"
    }, {
        "UserPreferences.DelimiterPeriod", ". (point)"
    }, {
        "UserPreferences.DelimiterSlash", "/ (barre oblique)"
    }, {
        "UserPreferences.DelimiterPipe", "| (barre verticale)"
    }, {
        "UserPreferences.RGBText", "Valeur RVB : "
    }, {
        "UserPreferences.RGBSeparator", ", "
    }, {
        "JTreeBean.DuplicatesNotAllowedInSameType", "Doublons non autoris\u00E9s dans le m\u00EAme type "
    }, {
        "JTreeBean.WarningDuplicateType", "Avertissement de type en double"
    }, {
        "JTreeBean.DuplicatesTypesNotAllowed", "Types en double non autoris\u00E9s "
    }, {
        "JTreeBean.UnrecognizedAsVerb", "Terme non reconnu comme verbe "
    }, {
        "JTreeBean.CompileInputGeneratorErrorDetected", "Erreur(s) d\u00E9tect\u00E9e(s) pendant la compilation de dictionnaire.\n Effectuez une compilation manuelle pour plus de d\u00E9tails."
    }, {
        "BackupDatabase.TemplatesUpdated", "Les mod\u00E8les suivants ont \u00E9t\u00E9 mis \u00E0 jour pendant la mise \u00E0 niveau."
    }, {
        "BackupDatabase.SavedTemplates", "Mod\u00E8les enregistr\u00E9s"
    }, {
        "BackupDatabase.LibrariesUpdated", "Les biblioth\u00E8ques suivantes ont \u00E9t\u00E9 mises \u00E0 jour pendant la mise \u00E0 niveau."
    }, {
        "BackupDatabase.SavedLibraries", "Biblioth\u00E8ques enregistr\u00E9es"
    }, {
        "BackupDatabase.ImportLatestVersion", "Vous pouvez importer votre version la plus r\u00E9cente qui a \u00E9t\u00E9 enregistr\u00E9e dans :"
    }, {
        "Export.ExportSubProjects", "Exporter les sous-mod\u00E8les"
    }, {
        "Export.ExportProjects", "Exporter un mod\u00E8le"
    }, {
        "Export.ErrorExportTemplates", "Erreur d'export du mod\u00E8le"
    }, {
        "Export.ExportLibraries", "Exporter des biblioth\u00E8ques"
    }, {
        "Export.ExportTMWB", "Exporter une base de donn\u00E9es TMWB"
    }, {
        "Import.ImportSubProjects", "Importer les sous-mod\u00E8les"
    }, {
        "Import.ImportProjects", "Importer un mod\u00E8le"
    }, {
        "Import.ErrorImportProjects", "Erreur d'import du mod\u00E8le"
    }, {
        "Import.ImportLibraries", "Importer des biblioth\u00E8ques"
    }, {
        "Import.ImportTMWB", "Importer la base de donn\u00E9es TMWB"
    }, {
        "Export.ExportFilterLabel", "Fichiers de mod\u00E8le (*.tmb)"
    }, {
        "Export.ExportProjectLabel", "Fichiers de mod\u00E8les de ressources linguistiques (*.lrt)"
    }, {
        "Import.ImportTafsProjectLabel", "Fichiers Text Analysis For Surveys (*.tas)"
    }, {
        "Export.ExportLibLabel", "Fichiers de biblioth\u00E8que (*.lib)"
    }, {
        "Export.SQLSelectionErrorMsg", "Choisissez un fichier .sql."
    }, {
        "Export.SQLSelectionErrorTitle", "Erreur de s\u00E9lection de fichier SQL."
    }, {
        "Export.TMBSelectionErrorMsg", "Veuillez s\u00E9lectionner un fichier de type .tmb."
    }, {
        "Export.TMBSelectionErrorTitle", "Erreur de s\u00E9lection de fichier TMWB."
    }, {
        "Export.DatabaseBackupSuccessfull", "Sauvegarde de base de donn\u00E9es r\u00E9ussie."
    }, {
        "Export.BackupDatabase", "Sauvegarde de base de donn\u00E9es"
    }, {
        "Export.resourceFilterLabel", "Fichiers de ressources (*.add; *.kw; *.pos; *.sup; *.txt; *.ini)"
    }, {
        "Import.resourceFilterLabel", "Fichiers de ressources (*.txt)"
    }, {
        "Export.SelectionErrorMsg", "xxxx n'est pas un type de document reconnu. Importation abandonn\u00E9e.\nRecommencez avec un autre fichier."
    }, {
        "Backup.SelectionErrorMsg", "xxxx - Nom de fichier ou extension sp\u00E9cifi\u00E9e non valide.\nRecommencez."
    }, {
        "Backup.SelectionErrorTitle", "Sauvegarde de base de donn\u00E9es"
    }, {
        "Export.SelectionErrorTitle", "Erreur de s\u00E9lection de fichier."
    }, {
        "Import.overwite", "AVERTISSEMENT ! Cette commande remplacera compl\u00E8tement votre base de donn\u00E9es.\nSouhaitez-vous continuer ?"
    }, {
        "Import.ImportDatabase", "Restaurer la base de donn\u00E9es"
    }, {
        "Import.FileNotProjectType", "Fichier non de type mod\u00E8le"
    }, {
        "Import.ImportLibrary", "Importer une biblioth\u00E8que"
    }, {
        "Import.FileNotLibraryType", "Fichier non de type biblioth\u00E8que"
    }, {
        "Import.ProjectImportedSuccessfully", "Mod\u00E8le import\u00E9 avec succ\u00E8s."
    }, {
        "Import.ImportProject", "Importer un mod\u00E8le"
    }, {
        "Import.ConvertProjectLabel", "Des ressources linguistiques d'une version pr\u00E9c\u00E9dente ont \u00E9t\u00E9 d\u00E9tect\u00E9es. Cliquez sur OK pour proc\u00E9der \u00E0 une \nconversion vers le nouveau standard. Les flux enregistr\u00E9s avec le nouveau standard ne peuvent pas \u00EAtre ouverts dans \nles versions ant\u00E9rieures du produit."
    }, {
        "Import.ConvertProject", "Conversion n\u00E9cessaire"
    }, {
        "Import.DatabaseRestoreSuccessfull", "Restauration de la base de donn\u00E9es r\u00E9ussie"
    }, {
        "Import.PleaseDoNotInterruptRestoreOperation", "Veuillez ne pas interrompre une op\u00E9ration de restauration"
    }, {
        "Export.TermsTypes", "Exporter les termes et types"
    }, {
        "Export.Excludes", "Exclut"
    }, {
        "Export.Synonyms", "Synonymes"
    }, {
        "Export.Suffix", "Suffixe"
    }, {
        "Export.CannotWriteToFileError", "Une erreur a emp\u00EAch\u00E9 l\'\'\u00E9criture du fichier dans\n{0}.\nChoisissez un nom de fichier ou un emplacement diff\u00E9rent et recommencez."
    }, {
        "Export.CannotWriteToFileTitle", "Erreur lors de l'\u00E9criture du fichier"
    }, {
        "Export.NoTemplateSelectedWarning", "S\u00E9lectionnez au moins un mod\u00E8le \u00E0 exporter"
    }, {
        "Export.NoTemplateSelectedTitle", "Exporter un mod\u00E8le"
    }, {
        "ManageTemplatesDelete.NoTemplateSelectedWarning", "S\u00E9lectionnez au moins un mod\u00E8le \u00E0 supprimer"
    }, {
        "ManageTemplatesDelete.NoTemplateSelectedTitle", "Supprimer le mod\u00E8le"
    }, {
        "ManageTemplatesRename.NoTemplateSelectedWarning", "S\u00E9lectionnez au moins un mod\u00E8le \u00E0 renommer"
    }, {
        "ManageTemplatesRename.NoTemplateSelectedTitle", "Renommer le mod\u00E8le"
    }, {
        "ManageLibrariesExport.NoLibrarySelectedWarning", "Veuillez s\u00E9lectionner au moins une biblioth\u00E8que \u00E0 exporter"
    }, {
        "ManageLibrariesExport.NoLibrarySelectedTitle", "Exporter la biblioth\u00E8que"
    }, {
        "ManageLibrariesRename.NoLibrarySelectedWarning", "S\u00E9lectionnez au moins une biblioth\u00E8que \u00E0 renommer"
    }, {
        "ManageLibrariesRename.NoLibrarySelectedTitle", "Renommer la biblioth\u00E8que"
    }, {
        "ManageLibrariesDelete.NoLibrarySelectedWarning", "S\u00E9lectionnez au moins une biblioth\u00E8que \u00E0 supprimer"
    }, {
        "ManageLibrariesDelete.NoLibrarySelectedTitle", "Supprimer la biblioth\u00E8que"
    }, {
        "MainMenu.Database", "Outils de sauvegarde"
    }, {
        "MainMenu.EditConfigurationFiles", "Modifier les fichiers de configuration"
    }, {
        "MainMenu.EditFiles", "Modifier les fichiers"
    }, {
        "EditToolBar.ErrorSavingData", "Erreur lors de l'enregistrement des donn\u00E9es"
    }, {
        "EditToolBar.DataSavedSuccessfully", "Donn\u00E9es enregistr\u00E9es avec succ\u00E8s"
    }, {
        "EditToolBar.Information", "Informations"
    }, {
        "EditToolBar.DataResetSuccessfully", "Donn\u00E9es r\u00E9initialis\u00E9es avec succ\u00E8s"
    }, {
        "EditToolBar.ResetDataError", "Erreur de r\u00E9initialisation des donn\u00E9es"
    }, {
        "EditToolBar.SaveAsDefault", "D\u00E9finir par d\u00E9faut"
    }, {
        "EditToolBar.ResetToDefault", "R\u00E9tablir les valeurs par d\u00E9faut"
    }, {
        "EditToolBar.ResetToOriginal", "R\u00E9tablir les valeurs initiales"
    }, {
        "EditToolBar.SaveAllAsDefault", "D\u00E9finir tout par d\u00E9faut"
    }, {
        "EditToolBar.ResetAllToDefault", "R\u00E9tablir toutes les valeurs par d\u00E9faut"
    }, {
        "EditToolBar.ResetAllToOriginal", "R\u00E9tablir toutes les valeurs initiales"
    }, {
        "EditToolBar.ResetToPublished", "R\u00E9tablir les valeurs publi\u00E9es"
    }, {
        "EditToolBar.SaveAllAndClose", "Enregistrer tout et fermer"
    }, {
        "EditToolBar.Undo", "Annuler"
    }, {
        "EditToolBar.Redo", "R\u00E9tablir"
    }, {
        "EditToolBar.Cut", "Couper"
    }, {
        "EditToolBar.Copy", "Copier"
    }, {
        "EditToolBar.Paste", "Coller"
    }, {
        "EditToolBar.SelectAll", "S\u00E9lectionner tout"
    }, {
        "EditToolBar.Find", "Rechercher"
    }, {
        "EditToolBar.Replace", "Remplacer..."
    }, {
        "EditToolBar.View", "Afficher"
    }, {
        "EditToolBar.WordWrap", "Retour \u00E0 la ligne automatique"
    }, {
        "EditToolBar.Toolbar", "Barre d\'outils"
    }, {
        "EditToolBar.Topics", "Rubriques"
    }, {
        "ClientFileChooser.insert", "Ins\u00E9rer"
    }, {
        "ClientFileChooser.open", "Ouvrir"
    }, {
        "ClientFileChooser.save", "Enregistrer"
    }, {
        "ClientFileChooser.load", "Charger"
    }, {
        "ClientFileChooser.export", "Exporter"
    }, {
        "ClientFileChooser.backDir", "R\u00E9p pr\u00E9c\u00E9dent"
    }, {
        "ClientFileChooser.forwardDir", "R\u00E9p suivant"
    }, {
        "ClientFileChooser.recentDD", "Liste des r\u00E9pertoires r\u00E9cents"
    }, {
        "ClientFileChooser.approveInsert", "Ins\u00E9rer"
    }, {
        "ClientFileChooser.approveLoad_KEY", Integer.valueOf('G')
    }, {
        "ClientFileChooser.addToProject", "Ajouter une biblioth\u00E8que au projet actuel"
    }, {
        "ClientFileChooser.selectDirectory", "S\u00E9lectionner le r\u00E9pertoire"
    }, {
        "ClientFileChooser.FolderName", "Nom du dossier :"
    }, {
        "ClientFileChooser.addToLibrary", "Ajouter \u00E0 la biblioth\u00E8que :"
    }, {
        "ClientFileChooser.default", "Par d\u00E9faut"
    }, {
        "ClientFileChooser.import", "Importer"
    }, {
        "ClientFileChooser.importLibrary", "Importer une biblioth\u00E8que"
    }, {
        "ClientFileChooser.backup", "Sauvegarder"
    }, {
        "ClientFileChooser.restore", "Restaurer"
    }, {
        "FileAlreadyExists_file", "Le fichier existe d\u00E9j\u00E0."
    }, {
        "ReplaceExistingVersion", "Souhaitez-vous remplacer la version existante ?"
    }, {
        "UIFileUtil.save", "Enregistrer"
    }, {
        "ErrorMessage", "Message d'erreur"
    }, {
        "WarningMessage", "Message d'avertissement"
    }, {
        "InformationMessage", "Message d'information"
    }, {
        "QuestionMessage", "Question"
    }, {
        "Invocation.UnknownArgument", "Argument non reconnu : ''{0}''"
    }, {
        "Invocation.IncompatibleArgument", "Les arguments ''{0}'' et ''{1}'' sont incompatibles."
    }, {
        "Invocation.SingletonArgument", "L''argument en doublon ''{0}'' est non valide."
    }, {
        "Invocation.MissingValue", "Valeur manquante pour l''indicateur ''{0}''"
    }, {
        "Invocation.InvalidValue", "Valeur non valide ''{0}'' pour l''indicateur ''{1}''"
    }, {
        "Invocation.InvalidParameter", "Param\u00E8tre non valide ''{0}''"
    }, {
        "Invocation.DeprecatedArgument", "Le ou les argument(s) ''{0}'' sont obsol\u00E8tes et ont \u00E9t\u00E9 ignor\u00E9s."
    }, {
        "Invocation.InvalidLicence", "Erreur de licence"
    }, {
        "Invocation.CemiInstall", "Erreur lors de l''installation du fichier CEMI ''{0}'' \n{1}"
    }, {
        "Invocation.CommandfileMismatchedQuotes", "Guillemets sans correspondance sur la ligne {0} du fichier de commandes ''{1}''"
    }, {
        "TEXT_MINING_BUILDER", "Text Mining Builder"
    }, {
        "Version", "SPSS Text Mining Builder 2.0"
    }, {
        "Copyright", "Copyright(c) 2005 SPSS Inc. Tous droits r\u00E9serv\u00E9s."
    }, {
        "TextMiningBuilder", "Text Mining Builder"
    }, {
        "ExportResourceFiles", "Exporter les fichiers de ressources"
    }, {
        "ExportToApplication", "Exporter vers l\'application"
    }, {
        "ExportToDirectory", "Exporter vers le r\u00E9pertoire"
    }, {
        "AboutDialog.InstallationPath_path", "Chemin d''installation : {0}"
    }, {
        "AboutDialog.JavaInformation_version_vendor", "JRE : Version {0}, Fournisseur {1}"
    }, {
        "IncludeFollowingLibrariesProject", "Inclure les biblioth\u00E8ques suivantes dans chaque nouveau mod\u00E8le :"
    }, {
        "IncludeFollowingLibrariesDefaultProject", "Inclure les biblioth\u00E8ques suivantes dans le mod\u00E8le par d\u00E9faut :"
    }, {
        "Display", "Afficher"
    }, {
        "(SPSSInstall)", "(Installation SPSS)"
    }, {
        "deleteSelectedLibrary", "Supprimer la biblioth\u00E8que s\u00E9lectionn\u00E9e"
    }, {
        "newSynonym", "Nouveau synonyme"
    }, {
        "UsedAnalysisSurveysProject", "Utilis\u00E9 par le mod\u00E8le Text Analysis for Surveys"
    }, {
        "AnotherInstanceTextMiningBuilderRunning", "Une autre instance de Text Mining Builder est d\u00E9j\u00E0 en cours d'ex\u00E9cution."
    }, {
        "CannotSaveDefaultProjectName", "Impossible d'enregistrer en utilisant le nom de mod\u00E8le par d\u00E9faut\nChoisissez un autre nom."
    }, {
        "CannotCreateApplicationUserDataDirectory", "impossible de cr\u00E9er le r\u00E9pertoire des donn\u00E9es utilisateur de l\'application"
    }, {
        "HighlightModeOn", "Mode mise en \u00E9vidence activ\u00E9"
    }, {
        "HighlightModeOff", "Mode mise en \u00E9vidence d\u00E9sactiv\u00E9"
    }, {
        "SearchModeOn", "Mode recherche activ\u00E9"
    }, {
        "SearchModeOff", "Mode recherche d\u00E9sactiv\u00E9"
    }, {
        "WARNINGExpiredUnusable", "ATTENTION : la licence est arriv\u00E9e \u00E0 expiration et sera bient\u00F4t inutilisable"
    }, {
        "RunTimeError", "Erreur d'ex\u00E9cution"
    }, {
        "DynamicParts", "Motifs d'extraction"
    }, {
        "PatternMatcher", "Correspondance de motifs"
    }, {
        "TextLinkAnalysis", "Analyse des liens du texte"
    }, {
        "ForcedDefinitions", "D\u00E9finitions forc\u00E9es"
    }, {
        "UsePOSPatternsFrom", "Utiliser les motifs de partie du discours de :"
    }, {
        "PatternsForExtraction", "Motifs \u00E0 utiliser pour l'extraction"
    }, {
        "UseTextLinkAnalysisPatternsFrom", "Utiliser et stocker les r\u00E8gles d'analyse des liens du texte dans :"
    }, {
        "usePOSfromProjectTab", "utiliser la cat\u00E9gorie grammaticale \u00E0 partir de l'onglet Mod\u00E8le"
    }, {
        "EditAdvancedProjectResources", "Modifier les ressources de mod\u00E8le avanc\u00E9"
    }, {
        "EditAdvancedLibraryResources", "Modifier les ressources de biblioth\u00E8que avanc\u00E9es"
    }, {
        "EditAdvancedLibraryResources.none", "Aucune"
    }, {
        "EditAdvancedResources", "Modifier les ressources avanc\u00E9es"
    }, {
        "EditAdvancedResourcesDot", "Modifier les ressources avanc\u00E9es..."
    }, {
        "EditPatternsDot", "Editer les motifs..."
    }, {
        "CannotMoveLastType", "Impossible de d\u00E9placer le dernier type"
    }, {
        "WarningMovingType", "Avertissement de d\u00E9placement de type"
    }, {
        "InstallLibrariesLabel", "<html>Vous avez une version pr\u00E9c\u00E9demment publi\u00E9e des biblioth\u00E8ques suivantes. Si vous<br>choisissez d'installer une des versions SPSS Install incluses de ces biblioth\u00E8ques,<br>vous devez choisir de remplacer ou de renommer la version actuelle de votre biblioth\u00E8que.<br>  </html>"
    }, {
        "OverWritePublicLibraryLabel", "<html>Une biblioth\u00E8que publique avec le m\u00EAme nom existe d\u00E9j\u00E0. Vous pouvez remplacer la<br> biblioth\u00E8que publique par votre version ou publier votre biblioth\u00E8que avec un autre nom.</html>"
    }, {
        "OverWritePublicLibrary", "Remplacer la biblioth\u00E8que publique"
    }, {
        "PublishNewLibraryWithName", "Publier une nouvelle biblioth\u00E8que sous ce nom."
    }, {
        "OverwriteLibraryWithName", "Remplacer la biblioth\u00E8que publi\u00E9e par celle-ci."
    }, {
        "FindToolBar.MatchCaseOfAllCharacters", "Respecter la casse de tous les caract\u00E8res"
    }, {
        "FindToolBar.MatchAnyStringContainingSearchString", "Rechercher toutes les cha\u00EEnes contenant la cha\u00EEne de recherche"
    }, {
        "FindToolBar.SearchForward", "Rechercher vers le bas"
    }, {
        "FindToolBar.SearchBackward", "Rechercher vers le haut"
    }, {
        "FindToolBar.Replace", "Remplacer..."
    }, {
        "FindToolBar.ReplaceToolTip", "Afficher la bo\u00EEte de dialogue Rechercher/Remplacer"
    }, {
        "TextMiningToolBar.NewProject", "Nouveau projet"
    }, {
        "TextMiningToolBar.OpenProject", "Ouvrir un projet"
    }, {
        "TextMiningToolBar.SaveProject", "Enregistrer le projet"
    }, {
        "TextMiningToolBar.ProjectProperties", "Propri\u00E9t\u00E9s de mod\u00E8le"
    }, {
        "TextMiningToolBar.NewLibrary", "Nouvelle biblioth\u00E8que"
    }, {
        "TextMiningToolBar.NewType", "Nouveau type"
    }, {
        "TextMiningToolBar.NewTerm", "Nouveau terme"
    }, {
        "ProjectExistsDoYouOverwrite", "Un mod\u00E8le portant ce nom existe d\u00E9j\u00E0.\nSi vous utilisez ce nom, la sauvegarde de ce mod\u00E8le remplacera le mod\u00E8le existant.\nSouhaitez-vous continuer ?"
    }, {
        "setTypeColor", "D\u00E9finir la couleur de type"
    }, {
        "JTableBeanPopupMenu_ChangeRestrict", "Modifier la restriction"
    }, {
        "JTableBeanPopupMenu_ChangeMatch", "Modifier la correspondance"
    }, {
        "JTableBeanPopupMenu_ChangeInflect", "Modifier l'inflexion"
    }, {
        "JTableBeanPopupMenu_ChangeType", "Changer de type"
    }, {
        "JTableBeanPopupMenu_Check", "V\u00E9rifier"
    }, {
        "JTableBeanPopupMenu_Uncheck", "D\u00E9cocher"
    }, {
        "LanguageToExport", "Langue \u00E0 exporter :"
    }, {
        "Language", "Langue cible pour les ressources :"
    }, {
        "MinimumNumberForInflection", "Nombre minimum de caract\u00E8res pour l'inflexion :   "
    }, {
        "ProjectPropertiesDialog.DefaultProject", "<html>Mod\u00E8le<br>par d\u00E9faut</html>"
    }, {
        "ProjectPropertiesDialog.OpinionsProject", "<html>Mod\u00E8le<br>d'opinions</html>"
    }, {
        "ProjectPropertiesDialog.GenomicsProject", "<html>Mod\u00E8le<br>de g\u00E9nomique</html>"
    }, {
        "SaveProjectAsTemplate", "Enregistrer le projet comme mod\u00E8le"
    }, {
        "ReplaceStringDialog.Replace", "Remplacer"
    }, {
        "ReplaceStringDialog.FindWhat:", "Chercher :"
    }, {
        "ReplaceStringDialog.ReplaceWith:", "Remplacer par :"
    }, {
        "ReplaceStringDialog.MatchWholeWordOnly", "Correspondance du mot entier seulement"
    }, {
        "ReplaceStringDialog.MatchCase", "Respecter la casse"
    }, {
        "ReplaceStringDialog.FindNext", "Rechercher suivant"
    }, {
        "ReplaceStringDialog.ReplaceAll", "Remplacer tout"
    }, {
        "ReplaceStringDialog.Close", "Fermer"
    }, {
        "EditConfigFilesPanel.TextNotFound", "xxxx introuvable"
    }, {
        "EditConfigFilesPanel.TextNotFoundAlert", "Alerte de texte introuvable"
    }, {
        "EditConfigFilesPanel.Replace", "Remplacer"
    }, {
        "EditConfigFilesPanel.TMBFinishedSearchingDocument", "TMWB a fini de rechercher dans le document."
    }, {
        "EditConfigFilesPanel.ReplacexxxxTimes", "xxxx remplacements ont \u00E9t\u00E9 effectu\u00E9s."
    }, {
        "EditConfigFilesPanel.ReplaceAllAlert", "Alerte de remplacement global"
    }, {
        "EditConfigFilesPanel.LanguageHandling", "Traitement des langues"
    }, {
        "GenericProgressBar.ExportProjects", "Exporter des mod\u00E8les"
    }, {
        "GenericProgressBar.OpenProject", "Ouvrir un mod\u00E8le"
    }, {
        "GenericProgressBar.SaveProject", "Enregistrer un mod\u00E8le"
    }, {
        "GenericProgressBar.PleaseWaitOpeningProject", "Veuillez patienter. Ouverture du mod\u00E8le..."
    }, {
        "GenericProgressBar.PleaseWaitSavingProject", "Veuillez patienter. Configuration du mod\u00E8le en cours..."
    }, {
        "GenericProgressBar.ExportLibraries", "Exporter des biblioth\u00E8ques"
    }, {
        "GenericProgressBar.ExportProject", "Exporter un mod\u00E8le"
    }, {
        "GenericProgressBar.ImportProjects", "Importer des mod\u00E8les"
    }, {
        "GenericProgressBar.PleaseWaitImportingProjects", "Veuillez patienter. Importation des mod\u00E8les de ressources..."
    }, {
        "GenericProgressBar.ImportLibraries", "Importer des biblioth\u00E8ques"
    }, {
        "GenericProgressBar.PleaseWaitImportingLibraries", "Veuillez patienter. Importation des biblioth\u00E8ques..."
    }, {
        "GenericProgressBar.AddingLibraries", "Ajout des biblioth\u00E8ques"
    }, {
        "GenericProgressBar.PleaseWaitAddingLibraries", "Veuillez patienter. Ajout des biblioth\u00E8ques..."
    }, {
        "MainTextMiningPanel.NewProject", "Nouveau mod\u00E8le"
    }, {
        "SaveProjectListTableModel.annotation", "Annotation"
    }, {
        "installedLibraries", "Installer les biblioth\u00E8ques"
    }, {
        "Export.SaveProjectBeforeBackup", "Mod\u00E8le non enregistr\u00E9\nVoulez-vous enregistrer le mod\u00E8le avant la sauvegarde"
    }, {
        "DatabaseBackupRestoreDialog.Restoring1.5Backup", "Restauration de la sauvegarde 1.5"
    }, {
        "DatabaseBackupRestoreDialog.PleaseWaitConverting1.5Database2.0", "Veuillez patienter, conversion en cours de la base de donn\u00E9es 1.5 en 2.0"
    }, {
        "DatabaseBackupRestoreDialog.PleaseWaitCcreatingUserLibraries", "Veuillez patienter, cr\u00E9ation des biblioth\u00E8ques utilisateur en cours"
    }, {
        "EditResourceFiles.ResourceFiles", "Fichiers de ressources"
    }, {
        "EditResourceFiles.EditAdvancedResources", "Modifier les ressources avanc\u00E9es"
    }, {
        "ExportManager.IncompatibleLibraryVersion", "Version de biblioth\u00E8que incompatible"
    }, {
        "ExportManager.ImportLibrary", "Importer biblioth\u00E8que"
    }, {
        "ExportManager.FileNotFound", "Fichier introuvable"
    }, {
        "ExportManager.ErrorReadingFile", "Erreur de lecture du fichier"
    }, {
        "Templates.Resources", "Ressources"
    }, {
        "Templates.Templates", "Mod\u00E8les"
    }, {
        "Templates.OpenTemplate", "Ouvrir un mod\u00E8le de ressources..."
    }, {
        "Templates.SwitchResources", "Changer les mod\u00E8les de ressources..."
    }, {
        "Templates.MakeResourcesTemplate", "Cr\u00E9er un mod\u00E8le de ressources..."
    }, {
        "Templates.SaveAsTemplate", "Enregistrer comme mod\u00E8le..."
    }, {
        "Templates.SaveTemplate", "Enregistrer un mod\u00E8le de ressources..."
    }, {
        "Templates.ManageTemplate", "G\u00E9rer les mod\u00E8les de ressources..."
    }, {
        "Templates.ImportFiles", "Importation de fichiers"
    }, {
        "Templates.ImportSingleFile", "Importer un seul fichier..."
    }, {
        "Templates.ImportEntireDirectory", "Importer le r\u00E9pertoire entier..."
    }, {
        "ShippedLibraryReinitialized", "La biblioth\u00E8que fournie a \u00E9t\u00E9 r\u00E9initialis\u00E9e"
    }, {
        "TemplateReinitialized", "La version du mod\u00E8le a \u00E9t\u00E9 supprim\u00E9e.\nLe mod\u00E8le a \u00E9t\u00E9 restaur\u00E9 \u00E0 la version livr\u00E9e d\'origine avec ce produit."
    }, {
        "ShippedLibraryReinitializedCopiedProject", "La biblioth\u00E8que fournie a \u00E9t\u00E9 r\u00E9initialis\u00E9e et copi\u00E9e dans votre mod\u00E8le"
    }, {
        "Templates.SaveAsWarning", "Avertissement ! Les ressources actuelles seront\neffac\u00E9es et remplac\u00E9es par les ressources du\n mod\u00E8le s\u00E9lectionn\u00E9. Avant de continuer,\nveillez \u00E0 enregistrer ou publier les ressources\nque vous voulez r\u00E9utiliser plus tard.\n "
    }, {
        "Templates.Warning", "Avertissement"
    }, {
        "Templates.DoNotShowMessageAgain", "Ne plus afficher ce message"
    }, {
        "DateLibraryLastPublished", "Derni\u00E8re date d'\u00E9dition de la biblioth\u00E8que"
    }, {
        "ProjectLibrarypublishedFrom", "mod\u00E8le \u00E0 partir duquel la biblioth\u00E8que a \u00E9t\u00E9 publi\u00E9e"
    }, {
        "NumberTypes", "Nombre de types"
    }, {
        "NumberTerms", "Nombre de termes"
    }, {
        "NumberExcludes", "Nombre d'exclusions"
    }, {
        "NumberPatterns", "Nombre de mod\u00E8les"
    }, {
        "NumberSynonyms", "Nombre de synonymes"
    }, {
        "NumberSuffixes", "Nombre d'optionnels"
    }, {
        "EntireAndAny", "Entier et Tout"
    }, {
        "ImportExportFactory.NoLibraryTypeNodeAreSelected. ", "Aucune biblioth\u00E8que ou noeud type s\u00E9lectionn\u00E9. "
    }, {
        "ImportExportFactory.ImportingFileAsTermDictionaryInTypeName", "Importation du fichier {0}\n comme dictionnaire de termes, dans le nom de type {1}, le nom de biblioth\u00E8que {2}"
    }, {
        "ImportExportFactory.ImportDialog", "Bo\u00EEte de dialogue Importer"
    }, {
        "ImportExportFactory.ErrorOccured:", "Une erreur est survenue :"
    }, {
        "ImportExportFactory.ImportingFileAsSynonymDictionaryInLibrary", "Importation du fichier {0}\n comme dictionnaire de synonymes, dans la biblioth\u00E8que {1}"
    }, {
        "Templates.LoadTemplateTitle", "Charger le mod\u00E8le de ressources"
    }, {
        "Templates.OpenTemplateTitle", "Ouvrir un mod\u00E8le de ressources"
    }, {
        "Templates.MakeTemplateTitle", "Cr\u00E9er un mod\u00E8le de ressources"
    }, {
        "Templates.SaveTemplateTitle", "Enregistrer un mod\u00E8le de ressources"
    }, {
        "Templates.MakeTemplateDot", "Cr\u00E9er un mod\u00E8le de ressources..."
    }, {
        "Templates.PleasechooseTheResourceTemplateToOpen", "Veuillez choisir le mod\u00E8le de ressources \u00E0 ouvrir."
    }, {
        "Templates.PleasechooseTheResourceTemplateToLoad", "Veuillez choisir le mod\u00E8le de ressources \u00E0 charger."
    }, {
        "Templates.ShowTemplatesForLicensedLanguages", "Afficher uniquement les mod\u00E8les pour la ou les langues sous licence"
    }, {
        "Templates.Resources", "Ressources"
    }, {
        "Templates.Description", "Description :"
    }, {
        "Templates.Annotation", "Annotation :"
    }, {
        "Templates.TemplateName", "Nom du mod\u00E8le"
    }, {
        "saveChangesToTemplateXXX", "Enregistrer les modifications du mod\u00E8le XXX"
    }, {
        "templateXXXAlreadyExists", "Le mod\u00E8le 'XXX' existe d\u00E9j\u00E0."
    }, {
        "duplicateTemplateName", "Nom de mod\u00E8le en double"
    }, {
        "saveAndClose", "Enregistrer et fermer"
    }, {
        "EditConfigFilesPanel.FuzzyGrouping", "Regroupement flou"
    }, {
        "EditConfigFilesPanel.Exceptions", "Exceptions"
    }, {
        "EditConfigFilesPanel.Classification", "Classification"
    }, {
        "EditConfigFilesPanel.Link Exceptions", "Exceptions de lien"
    }, {
        "EditConfigFilesPanel.Excluded Types", "Types exclus"
    }, {
        "EditConfigFilesPanel.NonLingEntities", "Entit\u00E9s non linguistiques"
    }, {
        "EditConfigFilesPanel.Regular Expression Definitions", "Expressions r\u00E9guli\u00E8res"
    }, {
        "EditConfigFilesPanel.Normalization", "M\u00E9thode de normalisation"
    }, {
        "EditConfigFilesPanel.Configuration", "Configuration"
    }, {
        "EditConfigFilesPanel.TypeDictionaries", "Dictionnaires de types"
    }, {
        "EditConfigFilesPanel.Advanced Type Map", "Correspondance de types"
    }, {
        "EditConfigFilesPanel.Extraction Patterns", "Motifs d'extraction"
    }, {
        "EditConfigFilesPanel.Forced Definitions", "D\u00E9finitions forc\u00E9es"
    }, {
        "EditConfigFilesPanel.Abbreviations", "Abr\u00E9viations"
    }, {
        "EditConfigFilesPanel.LanguageIdentifier", "identificateur de langue"
    }, {
        "EditConfigFilesPanel.Properties", "Propri\u00E9t\u00E9s"
    }, {
        "EditConfigFilesPanel.Languages", "Langues"
    }, {
        "EditConfigFilesPanel.English", "Anglais"
    }, {
        "EditConfigFilesPanel.English/French", "Anglais/fran\u00E7ais"
    }, {
        "EditConfigFilesPanel.French", "Fran\u00E7ais"
    }, {
        "EditConfigFilesPanel.German", "Allemand"
    }, {
        "EditConfigFilesPanel.Dutch", "Hollandais"
    }, {
        "EditConfigFilesPanel.Spanish", "Espagnol"
    }, {
        "EditConfigFilesPanel.Italian", "Italien"
    }, {
        "EditConfigFilesPanel.Portuguese", "Portugais"
    }, {
        "DataViewContext.NaturalSort", "Tri naturel"
    }, {
        "DataViewContext.Ascending", "Ordre croissant"
    }, {
        "DataViewContext.Descending", "Ordre d\u00E9croissant"
    }, {
        "find.TextNotFoundInSearch", "Texte non trouv\u00E9 dans la recherche"
    }, {
        "find.TextNotFound", "Texte introuvable"
    }, {
        "initDatabse.AddingUserLibrary", "Ajout de biblioth\u00E8que"
    }, {
        "initDatabse.AddingUserTemplates", "Ajout du mod\u00E8le"
    }, {
        "Import.NotValidFile", "lrt non valide"
    }, {
        "LMInputGenerator.TermWillNotBeImported", "Le terme ne sera pas import\u00E9"
    }, {
        "LMInputGenerator.HasLengthGreaterThan", "est plus long que"
    }, {
        "initDatabse.SyncingTemplate", "Synchronisation des dates de la biblioth\u00E8que de mod\u00E8les avec les dates fournies par l\'utilisateur"
    }, {
        "EditTabbedPane.EditTLAPaterns", "Modifier les macros et les motifs de TLA"
    }, {
        "AddLibrary.IllegalNonJapanese", "Il est impossible d'ajouter une biblioth\u00E8que non japonaise."
    }, {
        "AddLibrary.IllegalJapanese", "Il est impossible d'ajouter une biblioth\u00E8que japonaise."
    }, {
        "SwitchTemplates.IllegalNonJapanese", "Ne peut pas basculer vers un mod\u00E8le dans une langue autre que le japonais."
    }, {
        "SwitchTemplates.IllegalJapanese", "Ne peut pas basculer vers un mod\u00E8le en langue japonaise."
    }, {
        "SwitchTemplates.LoadTempateError_TITLE", "Erreur de changement de mod\u00E8le"
    }, {
        "SwitchTemplates.LoadTemplateLicenseError", "Le mod\u00E8le s\u00E9lectionn\u00E9 n\'est pas activ\u00E9 pour la licence. Choisissez un autre mod\u00E8le."
    }, // Main Panel Editor Tabs Titles
    {
        "MainTextMiningPanelTabbedPane.LibraryResources", "Ressources de biblioth\u00E8que"
    }, {
        "MainTextMiningPanelTabbedPane.AdvancedResources", "Ressources avanc\u00E9es"
    }, {
        "MainTextMiningPanelTabbedPane.TextLinkRules", "R\u00E8gles des liens du texte"
    }, // Generics
    {
        "Properites.InvalidNameTitle", "Nom non valide"
    }, {
        "Properites.TypeNameCannotBeEmpty", "Le nom du type doit \u00EAtre renseign\u00E9."
    }, {
        "Properites.LibraryNameCannotBeEmpty", "Le nom de la biblioth\u00E8que doit \u00EAtre renseign\u00E9."
    }, // =======  TEXT LINK ANALYSIS    
    {
        "TLAEditor.PasteMacroError", "Impossible de coller une macro l\u00E0 o\u00F9 une r\u00E8gle TLA ou une r\u00E8gle de r\u00E9affectation de types \u00E9tait attendue"
    }, {
        "TLAEditor.PasteRuleError", "Impossible de coller une r\u00E8gle l\u00E0 o\u00F9 une macro TLA ou une r\u00E8gle de r\u00E9affectation de types \u00E9tait attendue"
    }, {
        "TLAEditor.PasteTypeReassignmentRuleError", "Impossible de coller une r\u00E8gle de r\u00E9affectation de types l\u00E0 o\u00F9 une macro TLA ou une r\u00E8gle \u00E9tait attendue"
    }, {
        "TLAEditor.RuleSetDeletionWarningTitle", "Avertissement de suppression"
    }, {
        "TLAEditor.RuleSetDeletionWarning", "<html>Si un jeu de r\u00E8gles est supprim\u00E9, toutes les r\u00E8gles qu\'il contient seront \u00E9galement supprim\u00E9es. Pour conserver les<br>r\u00E8gles, cliquez sur Annuler puis d\u00E9placez les r\u00E8gles avant de supprimer le jeu de r\u00E8gles</html>"
    }, {
        "TLAEditor.MissingNewNameErrorTitle", "Nom manquant"
    }, {
        "TLAEditor.MissingNewNameError", "Le nom de champ ne peut pas \u00EAtre vide. Saisissez un nom."
    }, {
        "TLAEditor.ExistingNewNameErrorTitle", "Renommer"
    }, // TLAEditor messages
    {
        "TLAEditor.ExistingNewNameError", "Ce nom est d\u00E9j\u00E0 utilis\u00E9. Saisissez un autre nom."
    }, {
        "TLAEditor.IllegalCharacterError", "Le caract\u00E8re \'$\' n\'est pas autoris\u00E9 dans un nom de macro"
    }, // /$ is the syntax indicator for macros
    {
        "TLAEditor.IllegalCharacterErrorTitle", "Erreur : caract\u00E8re non valide"
    }, {
        "TLAEditor.RenameMacroWarningTitle", "Renommer la macro"
    }, {
        "TLAEditor.RenameMacroWarning", "Voulez-vous mettre \u00E0 jour toutes les r\u00E9f\u00E9rences \u00E0 cette macro avec le nouveau nom ?"
    }, {
        "TLAEditor.CreateNewMacro", "Cr\u00E9er une macro"
    }, {
        "TLAEditor.CreateNewTypeReassignmentRule", "Cr\u00E9er une r\u00E8gle de r\u00E9affectation de types"
    }, {
        "TLAEditor.CreateNewRule", "Cr\u00E9er une r\u00E8gle"
    }, {
        "TLAEditor.CreateNewRuleSet", "Cr\u00E9er un jeu de r\u00E8gles"
    }, {
        "TLAEditor.Enable", "Activer"
    }, {
        "TLAEditor.Disable", "D\u00E9sactiver"
    }, {
        "TLAEditor.Back", "Pr\u00E9c\u00E9dent"
    }, {
        "TLAEditor.Forward", "Avancer"
    }, {
        "TLAEditor.TreeTooltip_Example", "Exemple : "
    }, {
        "TLAEditor.TreeTooltip_DisabledMacro", "Macro # d\u00E9sactiv\u00E9e "
    }, {
        "TLAEditor.TreeTooltip_DisabledTypeReassignmentRule", "R\u00E8gle de r\u00E9affectation de types # d\u00E9sactiv\u00E9e "
    }, {
        "TLAEditor.TreeTooltip_DisabledRule", "R\u00E8gle # d\u00E9sactiv\u00E9e "
    }, {
        "TLAEditor.TreeTooltip_DisabledRuleSet", "Jeu de r\u00E8gles # d\u00E9sactiv\u00E9 "
    }, {
        "TLAEditor.TreeTooltip_Warning", "Avertissement : "
    }, {
        "TLAEditor.MoreTypes", "Plus..."
    }, {
        "TLAEditor.TypesMenuItem", "Types..."
    }, {
        "TLAEditor.AllTypes", "Types"
    }, {
        "TLAEditor.AllMoreTypes", "Plus de types"
    }, {
        "TLAEditor.SelectType", "S\u00E9lectionner un type : "
    }, // Macros/Rule Panel
    {
        "TLAMacroRulePanel.OutputColumns", "Colonnes de sortie :"
    }, {
        "TLAMacroRulePanel.OutputColumnsAddButton", "Ajouter"
    }, {
        "TLAMacroRulePanel.OutputColumnsAddButton_Tooltip", "Ajouter une paire de colonnes pour le concept et le type \u00E0 la table de sortie"
    }, {
        "TLAMacroRulePanel.OutputColumnsRemoveButton", "Supprimer"
    }, {
        "TLAMacroRulePanel.OutputColumnsRemoveButton_Tooltip", "Supprimer une paire de colonnes pour le concept et le type dans la table de sortie"
    }, {
        "TLAMacroRulePanel.ViewSource", "Afficher la source"
    }, {
        "TLAMacroRulePanel.ExitSource", "Quitter la source"
    }, {
        "TLAMacroRulePanel.ExitSourceWarning1", "La macro ou r\u00E8gle ouverte  "
    }, {
        "TLAMacroRulePanel.ExitSourceWarning2", " n\'existe plus"
    }, {
        "TLAMacroRulePanel.Name", "Nom :"
    }, {
        "TLAMacroRulePanel.Macro", "Table de valeur de macro :"
    }, {
        "TLAMacroRulePanel.Example", "Exemple :"
    }, {
        "TLAMacroRulePanel.RuleValueTable", "Table de valeur de r\u00E8gle :"
    }, {
        "TLAMacroRulePanel.RuleOutputTable", "Table de sortie de r\u00E8gle :"
    }, {
        "TLAMacroRulePanel.ShowOutputAs", "Afficher la sortie comme :"
    }, {
        "TLAMacroRulePanel.ReferencesToRow", "R\u00E9f\u00E9rences \u00E0 la ligne dans la table de valeur de r\u00E8gle"
    }, {
        "TLAMacroRulePanel.SpecificTokenFromExample", "Cha\u00EEne de caract\u00E8res sp\u00E9cifique de l\'exemple"
    }, {
        "TLAMacroRulePanel.GetTokensErrorTitle", "Obtenir des cha\u00EEnes de caract\u00E8res de l\'exemple"
    }, {
        "TLAMacroRulePanel.ExampleMatchesNoRule", "Le texte d\'exemple ne correspond \u00E0 aucune r\u00E8gle."
    }, {
        "TLAMacroRulePanel.ExampleMatchesRule", "Le texte d\'exemple correspond \u00E0 la r\u00E8gle : "
    }, {
        "TLAMacroRulePanel.NoExample", "Les jetons sont obtenus de l\'exemple de texte. Entrez du texte dans le champ Exemple et recommencez."
    }, {
        "TLAMacroRulePanel.ClearTokensButton", "Effacer les cha\u00EEnes de caract\u00E8res"
    }, {
        "TLAMacroRulePanel.ClearTokensButton_Tooltip", "Effacer les cha\u00EEnes de caract\u00E8res"
    }, {
        "TLAMacroRulePanel.GetTokensButton", "Obtenir des cha\u00EEnes de caract\u00E8res"
    }, {
        "TLAMacroRulePanel.GetTokensButton_Tooltip", "Mettre les cha\u00EEnes de caract\u00E8res du texte d\'exemple dans la table"
    }, {
        "TLAMacroRulePanel.InsertRowButton", "Ins\u00E9rer ligne"
    }, {
        "TLAMacroRulePanel.InsertRowButton_Tooltip", "Ins\u00E9rer ligne"
    }, {
        "TLAMacroRulePanel.RemoveRowButton", "Supprimer une ligne"
    }, {
        "TLAMacroRulePanel.RemoveRowButton_Tooltip", "Supprimer une ligne"
    }, {
        "TLAMacroRulePanel.SaveButton", "Appliquer"
    }, {
        "TLAMacroRulePanel.CancelButton", "Annuler"
    }, {
        "TLAMacroRulePanel.ElementColumn", "El\u00E9ment"
    }, {
        "TLAMacroRulePanel.QuantityColumn", "Quantit\u00E9"
    }, {
        "TLAMacroRulePanel.ExampleTokenColumn", "Exemple de cha\u00EEne de caract\u00E8res"
    }, {
        "TLAMacroRulePanel.CheckSyntaxErrorTitle", "V\u00E9rifier la syntaxe"
    }, {
        "TLAMacroRulePanel.InvalidMacroRuleError", "La macro ou r\u00E8gle ouverte n\'est pas valide."
    }, {
        "TLAMacroRuleTable.InsertRowAbove", "Ins\u00E9rer une ligne au-dessus"
    }, // Macros/Rule Panel/Table
    {
        "TLAMacroRuleTable.InsertRowBelow", "Ins\u00E9rer une ligne au-dessous"
    }, {
        "TLAMacroRuleTable.SelectRow", "S\u00E9lectionner une ligne"
    }, {
        "TLAMacroRuleTable.RemoveRow", "Supprimer une ligne"
    }, {
        "TLAMacroRuleTable.QuantityErrorTitle", "Erreur de quantit\u00E9"
    }, {
        "TLAMacroRuleTable.QuantityExactly", "Exactement "
    }, {
        "TLAMacroRuleTable.QuantityOr", " ou "
    }, {
        "TLAMacroRuleTable.QuantityBetween", "Entre "
    }, {
        "TLAMacroRuleTable.QuantityAnd", " et "
    }, {
        "TLAMacroRuleTable.OtherQuantity", "Autre\u2026"
    }, // Rename RuleSet panel
    {
        "TLARenameRuleSetDialog.RenameRuleSet", "Renommer le jeu de r\u00E8gles"
    }, {
        "TLARenameRuleSetDialog.ChooseNewName", "Choisir un nouveau nom pour le jeu de r\u00E8gles"
    }, {
        "TLARenameRuleSetDialog.NewName", "Nouveau nom :"
    }, {
        "TLARenameRuleSetDialog.SetExists", "Avertissement : il y a d\u00E9j\u00E0 un jeu de r\u00E8gles avec ce nom"
    }, // Set Word Gap/Element Quantity  
    {
        "TLARuleWordGapDialog.DefineElementQuantityTitle", "D\u00E9finir la quantit\u00E9 d\'\u00E9l\u00E9ments"
    }, {
        "TLARuleWordGapDialog.Explanations", "<html>D\u00E9finissez une plage de quantit\u00E9s pour indiquer le nombre de r\u00E9p\u00E9titions pour un \u00E9l\u00E9ment<br>ou la plage de tailles pour un intervalle de mots, qui est le nombre de mots pouvant appara\u00EEtre<br>entre deux \u00E9l\u00E9ments.</html>"
    }, {
        "TLARuleWordGapDialog.MinimumQuantity", "Quantit\u00E9 minimale :"
    }, {
        "TLARuleWordGapDialog.MaximumQuantity", "Quantit\u00E9 maximale :"
    }, {
        "TLARuleWordGapDialog.DefineElementQuantityError", "La valeur maximale doit \u00EAtre sup\u00E9rieure ou \u00E9gale \u00E0 la valeur minimale."
    }, // TLA Errors 
    {
        "TLAMacroRuleParser.NAME_EXISTS", "Ce nom existe d\u00E9j\u00E0. Entrez un autre nom."
    }, {
        "TLAMacroRuleParser.NO_EXAMPLE", "Pas d\'exemple fourni. Entrez un exemple."
    }, {
        "TLAMacroRuleParser.NO_VALUE", "Aucune valeur. Entrez des valeurs dans le tableau."
    }, {
        "TLAMacroRuleParser.NO_OUTPUTS", "Aucune sortie n\'a \u00E9t\u00E9 d\u00E9finie. D\u00E9finissez au moins une sortie. "
    }, {
        "TLAMacroRuleParser.ERROR_OUTPUT_UNCOMPLETE", "La d\u00E9finition de sortie est incompl\u00E8te"
    }, {
        "TLAMacroRuleParser.ERROR_OUTPUT_UNBALANCED", "La d\u00E9finition de sortie contient une propri\u00E9t\u00E9 dont un terme ou le type est manquant."
    }, {
        "TLAMacroRuleParser.ERROR_OUTPUT_UNDEFINED_TERM", "Rien n\'a \u00E9t\u00E9 d\u00E9fini dans cette cellule."
    }, {
        "TLAMacroRuleParser.ERROR_OUTPUT_UNDEFINED_TYPE", "Aucun type n\'a \u00E9t\u00E9 d\u00E9fini dans cette cellule."
    }, {
        "TLAMacroRuleParser.ERROR_OUTPUT_SHARP_TYPE_ERROR", "le signe # fait r\u00E9f\u00E9rence \u00E0 un index dans la valeur et doit \u00EAtre suivi de chiffres"
    }, {
        "TLAMacroRuleParser.ERROR_SHARP_INSTEAD_DOLLAR", "le signe # n\'est pas autoris\u00E9, utilisez $ \u00E0 la place si n\u00E9cessaire"
    }, {
        "TLAMacroRuleParser.ERROR_OUTPUT_DOLLAR_TERM_ERROR", "le signe $ fait r\u00E9f\u00E9rence \u00E0 un index dans la valeur et doit \u00EAtre suivi de chiffres"
    }, {
        "TLAMacroRuleParser.ERROR_OUTPUT_UNREFERENCED_ELEMENT", "La sortie fait r\u00E9f\u00E9rence \u00E0 une valeur d\'\u00E9l\u00E9ment non reconnue."
    }, {
        "TLAMacroRuleParser.ERROR_UNKNOWN_TYPE_OR_MACRO", "Type ou macro inconnu."
    }, {
        "TLAMacroRuleParser.ERROR_BEFORE_PARENTHESIS", "Le caract\u00E8re avant la parenth\u00E8se n\'est pas valide."
    }, {
        "TLAMacroRuleParser.ERROR_UNBALANCED_PARENTHESIS", "Une parenth\u00E8se gauche n\'a pas de parenth\u00E8se droite associ\u00E9e."
    }, {
        "TLAMacroRuleParser.ERROR_ALONE_RIGHT_PARENTHESIS", "Une parenth\u00E8se droite n\'a pas de parenth\u00E8se gauche associ\u00E9e."
    }, {
        "TLAMacroRuleParser.ERROR_BEFORE_BRACKET", "Le caract\u00E8re avant le crochet est non valide."
    }, {
        "TLAMacroRuleParser.ERROR_UNBALANCED_BRACKET", "Un crochet gauche n\'a pas de crochet droit associ\u00E9."
    }, {
        "TLAMacroRuleParser.ERROR_ALONE_RIGHT_BRACKET", "Un crochet droit n\'a pas de crochet gauche associ\u00E9."
    }, {
        "TLAMacroRuleParser.ERROR_BEFORE_BRACKET", "Le caract\u00E8re avant le crochet est non valide."
    }, {
        "TLAMacroRuleParser.ERROR_BEFORE_EXCLAMATION_POINT", "Le caract\u00E8re avant l\'op\u00E9rateur NOT n\'est pas valide."
    }, {
        "TLAMacroRuleParser.ERROR_EXCLAMATION_POINT", "L\'op\u00E9rateur Not doit \u00EAtre suivi d\'une parenth\u00E8se."
    }, {
        "TLAMacroRuleParser.ERROR_BEFORE_WORDGAP", "Le caract\u00E8re avant @ n\'est pas valide."
    }, {
        "TLAMacroRuleParser.ERROR_AFTER_WORDGAP", "Le caract\u00E8re apr\u00E8s @ n\'est pas valide."
    }, {
        "TLAMacroRuleParser.ERROR_OR_MUST_BE_INSIDE_PARENTHESIS", "L\'op\u00E9rateur OR doit \u00EAtre entre parenth\u00E8ses."
    }, {
        "TLAMacroRuleParser.ERROR_BEFORE_OR", "Le caract\u00E8re avant l\'op\u00E9rateur OR n\'est pas valide."
    }, {
        "TLAMacroRuleParser.ERROR_AFTER_OR", "Le caract\u00E8re apr\u00E8s l\'op\u00E9rateur OR n\'est pas valide."
    }, {
        "TLAMacroRuleParser.ERROR_INVALID_QUANTITY", "La quantit\u00E9 d\u00E9finie n\'est pas valide."
    }, {
        "TLAMacroRuleParser.ERROR_QUANTITY_DIGIT", "Les quantit\u00E9s doivent \u00EAtre des chiffres uniquement."
    }, {
        "TLAMacroRuleParser.ERROR_INVALID_CHAR", "Caract\u00E8re non valide/inconnu."
    }, {
        "TLAMacroRuleParser.ERROR_TABULATION_UNAUTHORIZED", "Tabulation non autoris\u00E9e."
    }, {
        "TLAMacroRuleParser.ERROR_PENDING_CHARACTER", "Caract\u00E8re en attente introuvable."
    }, {
        "TLAMacroRuleParser.QUANTITY_FIRST_ELEMENT_ERROR", "Le premier \u00E9l\u00E9ment d\'une r\u00E8gle doit appara\u00EEtre au moins une fois."
    }, {
        "TLAMacroRuleParser.ERROR_QUESTION_MARK", "Point d\'interrogation non valide (v\u00E9rifier les espaces)."
    }, {
        "TLAMacroRuleParser.ERROR_ALONE_DOLLAR", "Caract\u00E8re $ seul (v\u00E9rifier les espaces)."
    }, {
        "TLAMacroRuleParser.ERROR_CAPITAL_LETTER", "Une cha\u00EEne ne peut pas commencer par une lettre majuscule (ajoutez le caract\u00E8re $ avant si vous souhaitez utiliser un type)."
    }, {
        "TLAMacroRuleParser.ERROR_OUTPUT_SHARP_NOT_AUTHORIZED_FOR_TRR", "La syntaxe # n\'est pas autoris\u00E9e dans la r\u00E8gle de r\u00E9affectation de type, utilisez un nom de type r\u00E9el."
    }, {
        "TLAMacroRuleParser.ERROR_MULTIPLE_OUPUT_FOR_TRR", "Une r\u00E8gle de r\u00E9affectation de types ne peut pas d\u00E9finir plusieurs sorties."
    }, {
        "TLAMacroRuleParser.ERROR_OUTPUT_REFERS_TO_OPTIONAL_ELEMENT", "La sortie fait r\u00E9f\u00E9rence \u00E0 un emplacement facultatif non autoris\u00E9"
    }, // TLA Editor
    {
        "TLAEditor.AnyToken", "<TOUTES LES CHAINES DE CARACTERES>"
    }, // "any token" in view by tokens  
    {
        "TLAEditor.Types", "Types"
    }, {
        "TLAEditor.Rules", "R\u00E8gles"
    }, {
        "TLAEditor.Macros", "Macros"
    }, {
        "TLAEditor.Macro", "Macro"
    }, {
        "TLAEditor.Rule", "R\u00E8gle"
    }, {
        "TLAEditor.TypeReassignmentRules", "R\u00E8gles de r\u00E9affectation de type"
    }, {
        "TLAEditor.TypeReassignmentRule", "R\u00E8gle de r\u00E9affectation de type"
    }, {
        "TLAEditor.RuleSet", "Jeu de r\u00E8gles"
    }, {
        "TLAEditor.NonLinguisticEntities", "Entit\u00E9s non linguistiques"
    }, {
        "TLAEditor.Edit", "Editer..."
    }, // Analyze Text Links Panel
    {
        "TLASimulationPanel.TextLinkAnalysis", "<html>Simulation<br>des liens du texte</html>"
    }, {
        "TLASimulationPanel.RunButton", "Ex\u00E9cuter la simulation"
    }, {
        "TLASimulationPanel.DefineDataButton", "D\u00E9finir les donn\u00E9es..."
    }, {
        "TLASimulationPanel.Explanations", "<html>Commencez par d\u00E9finir des donn\u00E9es \u00E0 utiliser pour simuler les r\u00E9sultats de l\'analyse des liens du texte.<br><br> Ensuite, vous pouvez effectuer une simulation pour voir les r\u00E8gles des liens du texte mises en correspondance avec vos donn\u00E9es.<br><br>Enfin, cr\u00E9ez de nouvelles r\u00E8gles ou \u00E9ditez les r\u00E8gles existantes selon vos besoins.</html>"
    }, {
        "TLASimulationPanel.InputText", "Texte d\'entr\u00E9e :"
    }, {
        "TLASimulationPanel.SystemView", "Vue Syst\u00E8me :"
    }, {
        "TLASimulationPanel.InputTextTokenColumn", "Cha\u00EEne de caract\u00E8res du texte d\'entr\u00E9e"
    }, {
        "TLASimulationPanel.TypedAsColumn", "Entr\u00E9 comme"
    }, {
        "TLASimulationPanel.MatchingMacroColumn", "Macro correspondante"
    }, {
        "TLASimulationPanel.GenerateRule", "G\u00E9n\u00E9rer une r\u00E8gle"
    }, {
        "TLASimulationPanel.MatchedRules", "R\u00E8gles mises en correspondance avec le texte d\'entr\u00E9e :"
    }, {
        "TLASimulationPanel.RuleOutputColumn", "Sortie de r\u00E8gle"
    }, {
        "TLASimulationPanel.ConceptColumn", "Concept"
    }, {
        "TLASimulationPanel.TypeColumn", "Type"
    }, {
        "TLASimulationPanel.Previous", "Pr\u00E9c\u00E9dent"
    }, {
        "TLASimulationPanel.PreviousUnmatched", "El\u00E9ments sans correspondance pr\u00E9c\u00E9dents"
    }, {
        "TLASimulationPanel.Next", "Suivant"
    }, {
        "TLASimulationPanel.NextUnmatched", "Prochains \u00E9l\u00E9ments sans correspondance"
    }, {
        "TLASimulationPanel.ResultNumber1", " de "
    }, {
        "TLASimulationPanel.ResultNumber2", " r\u00E9sultats"
    }, // Progress dialog for simulation/get string
    {
        "TLASimulationProgressDialog.Title", "Ex\u00E9cution de la simulation"
    }, {
        "TLAGetTokenProgressDialog.Title", "Obtention de cha\u00EEnes de caract\u00E8res dans l\'exemple"
    }, // for getting tokens 
    {
        "TLASimulationProgressDialog.PleaseWait", "Veuillez patienter. La simulation est en cours d\'ex\u00E9cution..."
    }, {
        "TLAGetTokenProgressDialog.PleaseWait", "Veuillez patienter pendant le traitement de l\'exemple..."
    }, {
        "TLASimulationProgressDialog.selectCancel", "Cliquez sur Annuler pour interrompre cette op\u00E9ration."
    }, {
        "TLASimulationProgressDialog.CancelButton", "Annuler"
    }, // Simulation wizard for defining the data to use for the simulation
    {
        "TLASimulationDataWizard.Title", "Donn\u00E9es de simulation"
    }, {
        "TLASimulationDataWizard.DataType", "Type de donn\u00E9es"
    }, {
        "TLASimulationDataWizard.DataSource", "Source de donn\u00E9es"
    }, {
        "TLASimulationDataWizard.Ready", "Pr\u00EAt"
    }, {
        "TLASimulationDataWizard.Back", "Pr\u00E9c\u00E9dent"
    }, {
        "TLASimulationDataWizard.Next", "Suivant"
    }, {
        "TLASimulationDataWizard.Finish", "Terminer"
    }, {
        "TLASimulationDataWizard.RunSimulation", "Ex\u00E9cuter la simulation"
    }, {
        "TLASimulationDataWizard.Close", "Fermer"
    }, {
        "TLASimulationDataWizard.DataTypeTitle", "S\u00E9lectionner un type de donn\u00E9es"
    }, {
        "TLASimulationDataWizard.DataTypeExplanations", "<html>Sp\u00E9cifiez les donn\u00E9es \u00E0 utiliser pour la simulation. Lors de la simulation, l\'extraction de l\'analyse des liens du texte est effectu\u00E9e sur ces donn\u00E9es<br>pour voir quelles r\u00E8gles correspondent au texte.</html>"
    }, {
        "TLASimulationDataWizard.DataTypeText", "Coller ou saisir directement les donn\u00E9es :"
    }, {
        "TLASimulationDataWizard.DataTypeFile", "Choisir un fichier de source de donn\u00E9es"
    }, {
        "TLASimulationDataWizard.DataSourceTitle", "S\u00E9lectionner une source de donn\u00E9es"
    }, {
        "TLASimulationDataWizard.DataSourceSelectFile", "S\u00E9lectionnez le fichier \u00E0 utiliser comme source de donn\u00E9es pour la simulation."
    }, {
        "TLASimulationDataWizard.DataReadyTitle", "Donn\u00E9es pr\u00EAtes"
    }, {
        "TLASimulationDataWizard.DataReadyExplanations", "<html>Les donn\u00E9es de simulation sont maintenant pr\u00EAtes \u00E0 \u00EAtre utilis\u00E9es. Cliquez sur \"Ex\u00E9cuter la simulation\" pour<br>d\u00E9marrer une simulation maintenant. Cliquez sur \"Fermer\" pour ex\u00E9cuter une simulation \u00E0 un<br>moment ult\u00E9rieur. Les donn\u00E9es de simulation peuvent \u00EAtre modifi\u00E9es \u00E0 tout moment en cliquant sur le<br>bouton \"D\u00E9finir les donn\u00E9es\".<html>"
    }, {
        "ruleTree", "Arborescence R\u00E8gle/Macro"
    }, {
        "ruleDefinition", "Editeur de r\u00E8gle/macro"
    }, {
        "simulation", "Simulation"
    }
};
}
