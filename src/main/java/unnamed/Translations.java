/*
 * Looks up a short UI string by label in the device language, choosing among English, French and
 * Spanish. Each call to translate first writes every label's three texts into the shared static
 * map and then reads one entry. The table is therefore empty until translate first runs, and any
 * value changed elsewhere for these labels and languages is restored on the next call. Every
 * language other than fr or es reads the en text.
 */
package unnamed;

import java.util.HashMap;
import java.util.Locale;

public class Translations {
	/**
	 * The outer key is the label and the inner key a language code (en, fr or es). The map is
	 * public and mutable. After the first call, later calls overwrite the same entries instead of
	 * adding new ones.
	 */
	public static HashMap<String, HashMap<String, String>> translations = new HashMap<String, HashMap<String, String>>();
	
	/**
	 * The label must be one of the keys filled below and must match exactly, case included. Worked
	 * example: translate("yes") under a French default locale returns Oui, and under a German one
	 * returns Yes.
	 */
	public static String translate(String label) {
	// About option
		StringUtils.ensureKey(translations, "about");
		// The chained get assumes ensureKey above has left an inner map under this label; if there
		// is none, get returns null and put throws NullPointerException.
		translations.get("about").put("en", "About");
		translations.get("about").put("fr", "À propos de");
		translations.get("about").put("es", "Acerca de");

	// Delete option
		StringUtils.ensureKey(translations, "delete");
		// Every group sets all three languages. There is no fallback for a single entry, so a
		// group missing one language would make translate return null for users of that language.
		translations.get("delete").put("en", "Delete");
		translations.get("delete").put("fr", "Supprimer");
		translations.get("delete").put("es", "Eliminar");

	// Exit option
		StringUtils.ensureKey(translations, "exit");
		translations.get("exit").put("en", "Exit");
		translations.get("exit").put("fr", "Sortie");
		translations.get("exit").put("es", "Salir");

	// Cancel option
		StringUtils.ensureKey(translations, "cancel");
		translations.get("cancel").put("en", "Cancel");
		translations.get("cancel").put("fr", "Annuler");
		translations.get("cancel").put("es", "Cancelar");

	// Resume option
		StringUtils.ensureKey(translations, "resume");
		translations.get("resume").put("en", "Resume");
		translations.get("resume").put("fr", "Reprendre");
		translations.get("resume").put("es", "Reanudar");

	// Running option
		StringUtils.ensureKey(translations, "running");
		// Unlike most entries, these texts start in lowercase; callers receive them exactly as
		// written, with no change of case.
		translations.get("running").put("en", "running");
		translations.get("running").put("fr", "en cours d'exécution");
		translations.get("running").put("es", "en ejecución");

	// URL incorrect
		StringUtils.ensureKey(translations, "urlincorrect");
		translations.get("urlincorrect").put("en", "The URL is incorrect");
		translations.get("urlincorrect").put("fr", "L'URL est incorrect");
		translations.get("urlincorrect").put("es", "La URL es incorrecta");

	// Yes
		StringUtils.ensureKey(translations, "yes");
		translations.get("yes").put("en", "Yes");
		translations.get("yes").put("fr", "Oui");
		translations.get("yes").put("es", "Sí");

	// No
		StringUtils.ensureKey(translations, "no");
		// English and Spanish share the text No here, but each still needs its own entry because
		// lookup uses the exact language code.
		translations.get("no").put("en", "No");
		translations.get("no").put("fr", "Non");
		translations.get("no").put("es", "No");

	// Pause
		StringUtils.ensureKey(translations, "pause");
		translations.get("pause").put("en", "Pause");
		translations.get("pause").put("fr", "Pauser");
		translations.get("pause").put("es", "Pausar");

	// Paused
		StringUtils.ensureKey(translations, "paused");
		// The keys paused and pauseds share the English text Paused but differ in French and
		// Spanish (Pause and En pause, Pausa and Pausadas), so the two keys are not
		// interchangeable.
		translations.get("paused").put("en", "Paused");
		translations.get("paused").put("fr", "Pause");
		translations.get("paused").put("es", "Pausa");

	// Open
		StringUtils.ensureKey(translations, "open");
		translations.get("open").put("en", "Open");
		translations.get("open").put("fr", "Ouvrir");
		translations.get("open").put("es", "Abrir");

	// Restart
		StringUtils.ensureKey(translations, "restart");
		translations.get("restart").put("en", "Restart");
		translations.get("restart").put("fr", "Redemarrer");
		translations.get("restart").put("es", "Reiniciar");

	// Clean
		StringUtils.ensureKey(translations, "clean");
		translations.get("clean").put("en", "Clean");
		translations.get("clean").put("fr", "Nettoyer");
		translations.get("clean").put("es", "Limpiar");

	// Completed
		StringUtils.ensureKey(translations, "completed");
		// The keys completed and completeds also share their English text, while the Spanish
		// differs: Completo here and Completadas there.
		translations.get("completed").put("en", "Completed");
		translations.get("completed").put("fr", "Terminé");
		translations.get("completed").put("es", "Completo");

	// Cancelled
		StringUtils.ensureKey(translations, "cancelled");
		// Likewise cancelled and cancelleds: the Spanish is Cancelado here and Canceladas under
		// the plural key.
		translations.get("cancelled").put("en", "Cancelled");
		translations.get("cancelled").put("fr", "Annulé");
		translations.get("cancelled").put("es", "Cancelado");

	// Download
		StringUtils.ensureKey(translations, "download");
		translations.get("download").put("en", "Download");
		translations.get("download").put("fr", "Télécharger");
		translations.get("download").put("es", "Descargar");

	// Add a new download
		StringUtils.ensureKey(translations, "adddownload");
		// Keys are lowercase words run together, as adddownload is for Add new download; a
		// caller's label must use this exact spelling.
		translations.get("adddownload").put("en", "Add new download");
		translations.get("adddownload").put("fr", "Ajouter un téléchargement");
		translations.get("adddownload").put("es", "Agregar descarga");

	// Waiting in queue
		StringUtils.ensureKey(translations, "waitinginqueue");
		translations.get("waitinginqueue").put("en", "Waiting in queue");
		translations.get("waitinginqueue").put("fr", "En file d'attente");
		translations.get("waitinginqueue").put("es", "Esperando en cola");

	// Preparing
		StringUtils.ensureKey(translations, "preparing");
		translations.get("preparing").put("en", "Preparing");
		translations.get("preparing").put("fr", "Préparation");
		translations.get("preparing").put("es", "Preparando");

	// Cannot download
		StringUtils.ensureKey(translations, "cannotdownload");
		translations.get("cannotdownload").put("en", "Can not download");
		translations.get("cannotdownload").put("fr", "Ne peux pas télécharger");
		translations.get("cannotdownload").put("es", "No se puede descargar");

	// All downloads will be cancelled
		StringUtils.ensureKey(translations, "alldownloadswillbecancelled");
		translations.get("alldownloadswillbecancelled").put("en", "All downloads will be cancelled");
		translations.get("alldownloadswillbecancelled").put("fr", "Tous les téléchargements seront annulés");
		translations.get("alldownloadswillbecancelled").put("es", "Todas las descargas serán canceladas");

	// All downloads will be paused
		StringUtils.ensureKey(translations, "alldownloadswillbepaused");
		translations.get("alldownloadswillbepaused").put("en", "All downloads will be paused");
		translations.get("alldownloadswillbepaused").put("fr", "Tous les téléchargements seront mis en pause");
		translations.get("alldownloadswillbepaused").put("es", "Todas las descargas serán pausadas");

	// Are you sure you want to close the app?
		StringUtils.ensureKey(translations, "doyouwantcloseapp");
		translations.get("doyouwantcloseapp").put("en", "Are you sure you want to close the app?");
		translations.get("doyouwantcloseapp").put("fr", "Êtes-vous sûr de vouloir fermer l'application?");
		translations.get("doyouwantcloseapp").put("es", "Estás seguro que quieres cerrar la aplicación?");

	// Maximum downloads
		StringUtils.ensureKey(translations, "maximumdownloads");
		translations.get("maximumdownloads").put("en", "Maximum downloads");
		translations.get("maximumdownloads").put("fr", "Téléchargements maximum");
		translations.get("maximumdownloads").put("es", "Descargas máximas");

	// Maximum parallel downloads
		StringUtils.ensureKey(translations, "maximumparalleldownloads");
		translations.get("maximumparalleldownloads").put("en", "Maximum parallel downloads");
		translations.get("maximumparalleldownloads").put("fr", "Téléchargements simultanés maximum");
		translations.get("maximumparalleldownloads").put("es", "Descargas paralelas máximas");

	// Buffer size
		StringUtils.ensureKey(translations, "buffersize");
		// English texts keep their capitals as stored; translate never changes case, so Buffer
		// Size comes back with both words capitalised.
		translations.get("buffersize").put("en", "Buffer Size");
		translations.get("buffersize").put("fr", "Taille du buffer");
		translations.get("buffersize").put("es", "Tamaño de buffer");

	// Download mode
		StringUtils.ensureKey(translations, "downloadmode");
		translations.get("downloadmode").put("en", "Download Mode");
		translations.get("downloadmode").put("fr", "Mode de téléchargement");
		translations.get("downloadmode").put("es", "Modo de descarga");

	// Simultaneous downloads
		StringUtils.ensureKey(translations, "simultaneous");
		translations.get("simultaneous").put("en", "Simultaneous Downloads");
		translations.get("simultaneous").put("fr", "Téléchargements simultanés");
		translations.get("simultaneous").put("es", "Descargas simultáneas");

	// Download in queue
		StringUtils.ensureKey(translations, "queue");
		translations.get("queue").put("en", "Download in queue");
		translations.get("queue").put("fr", "Téléchargements en file d'attente");
		translations.get("queue").put("es", "Descargas en cola");

	// Notifications
		StringUtils.ensureKey(translations, "notifications");
		// The English and French texts are identical, yet both entries are required: a missing fr
		// entry would give null, not the English text.
		translations.get("notifications").put("en", "Notifications");
		translations.get("notifications").put("fr", "Notifications");
		translations.get("notifications").put("es", "Notificaciones");

	// Notifications in the status bar
		StringUtils.ensureKey(translations, "notificationsstatusbar");
		translations.get("notificationsstatusbar").put("en", "Notifications in the status bar");
		translations.get("notificationsstatusbar").put("fr", "Notifications dans la barre d'état");
		translations.get("notificationsstatusbar").put("es", "Notificaciones en la barra de estado");

	// Confirm exit
		StringUtils.ensureKey(translations, "confirmexit");
		translations.get("confirmexit").put("en", "Confirm exit");
		translations.get("confirmexit").put("fr", "Confirmer la sortie");
		translations.get("confirmexit").put("es", "Confirmar salida");

	// Ask before closing the app
		StringUtils.ensureKey(translations, "askbeforeclosingapp");
		translations.get("askbeforeclosingapp").put("en", "Ask before closing the app");
		translations.get("askbeforeclosingapp").put("fr", "Demander avant de fermer l'application");
		translations.get("askbeforeclosingapp").put("es", "Preguntar antes de cerrar la aplicación");

	// Enter a password
		StringUtils.ensureKey(translations, "enterpassword");
		translations.get("enterpassword").put("en", "Enter a password");
		translations.get("enterpassword").put("fr", "Saisir un mot de passe");
		translations.get("enterpassword").put("es", "Introduzca una contraseña");

	// Clean the download list
		StringUtils.ensureKey(translations, "cleanthelist");
		translations.get("cleanthelist").put("en", "Clean the download list");
		translations.get("cleanthelist").put("fr", "Nettoyer la liste de téléchargements");
		translations.get("cleanthelist").put("es", "Limpiar la lista de descargas");

	// All
		StringUtils.ensureKey(translations, "all");
		translations.get("all").put("en", "All");
		translations.get("all").put("fr", "Tous");
		translations.get("all").put("es", "Todas");

	// Downloads
		StringUtils.ensureKey(translations, "downloads");
		translations.get("downloads").put("en", "Downloads");
		translations.get("downloads").put("fr", "Téléchargements");
		translations.get("downloads").put("es", "Descargas");

	// Downloading
		StringUtils.ensureKey(translations, "downloading");
		translations.get("downloading").put("en", "Downloading");
		translations.get("downloading").put("fr", "Téléchargements");
		translations.get("downloading").put("es", "Descargando");

	// Pauseds
		StringUtils.ensureKey(translations, "pauseds");
		translations.get("pauseds").put("en", "Paused");
		translations.get("pauseds").put("fr", "En pause");
		translations.get("pauseds").put("es", "Pausadas");

	// Cancelleds
		StringUtils.ensureKey(translations, "cancelleds");
		translations.get("cancelleds").put("en", "Cancelled");
		translations.get("cancelleds").put("fr", "Annulés");
		translations.get("cancelleds").put("es", "Canceladas");

	// Completeds
		StringUtils.ensureKey(translations, "completeds");
		translations.get("completeds").put("en", "Completed");
		translations.get("completeds").put("fr", "Terminés");
		translations.get("completeds").put("es", "Completadas");

	// Paused downloads
		StringUtils.ensureKey(translations, "pauseddownloads");
		// The grouped download states exist both as bare plurals (pauseds, cancelleds, completeds)
		// and with the word downloads; each one is a separate key.
		translations.get("pauseddownloads").put("en", "Paused downloads");
		translations.get("pauseddownloads").put("fr", "Téléchargements en pause");
		translations.get("pauseddownloads").put("es", "Descargas pausadas");

	// Cancelled downloads
		StringUtils.ensureKey(translations, "cancelleddownloads");
		translations.get("cancelleddownloads").put("en", "Cancelled downloads");
		translations.get("cancelleddownloads").put("fr", "Téléchargements annulés");
		translations.get("cancelleddownloads").put("es", "Descargas canceladas");

	// Completed downloads
		StringUtils.ensureKey(translations, "completeddownloads");
		translations.get("completeddownloads").put("en", "Completed downloads");
		translations.get("completeddownloads").put("fr", "Téléchargements terminés");
		translations.get("completeddownloads").put("es", "Descargas completadas");

	// Erroneous downloads
		StringUtils.ensureKey(translations, "erroneousdownloads");
		translations.get("erroneousdownloads").put("en", "Erroneous downloads");
		translations.get("erroneousdownloads").put("fr", "Téléchargements erronés");
		translations.get("erroneousdownloads").put("es", "Descargas erróneas");

	// Do you want to download this file?
		StringUtils.ensureKey(translations, "doyouwantdownload");
		// Each value carries its own punctuation, such as the question mark here and the opening
		// mark in the Spanish text; translate returns the string unchanged.
		translations.get("doyouwantdownload").put("en", "Do you want to download this file?");
		translations.get("doyouwantdownload").put("fr", "Voulez-vous télécharger ce fichier?");
		translations.get("doyouwantdownload").put("es", "¿Deseas descargar este archivo?");

	// Permission denied
		StringUtils.ensureKey(translations, "permissiondenied");
		// Several sentences are stored as one value and come back from translate as one string.
		translations.get("permissiondenied").put("en", "Permission denied! It can't access to the files. You must grant permission to access the files");
		translations.get("permissiondenied").put("fr", "Permission refusée! Il ne peut pas accéder aux fichiers. Vous devez donner l'autorisation pour accéder aux fichiers");
		translations.get("permissiondenied").put("es", "!Permiso Denegado! No se puede acceder a los archivos. Debes conceder permiso para acceder a los archivos");

	// Search URL
		StringUtils.ensureKey(translations, "searchurl");
		translations.get("searchurl").put("en", "Search or type web address");
		translations.get("searchurl").put("fr", "Recherchez ou saisissez URL");
		translations.get("searchurl").put("es", "Busca o escribe URL");

	// Options
		StringUtils.ensureKey(translations, "options");
		// Options is another label whose English and French texts match; the French entry is still
		// needed for a fr lookup.
		translations.get("options").put("en", "Options");
		translations.get("options").put("fr", "Options");
		translations.get("options").put("es", "Opciones");

	// Privacy
		StringUtils.ensureKey(translations, "privacy");
		translations.get("privacy").put("en", "Privacy");
		translations.get("privacy").put("fr", "Confidentialité");
		translations.get("privacy").put("es", "Privacidad");
		
		// getLanguage returns only the language part of the locale, so a regional variant such as
		// es_MX gives es and uses the Spanish text, while de_DE gives de and falls back to
		// English.
		String lang = Locale.getDefault().getLanguage();
		// An exact comparison is enough because getLanguage returns lowercase codes.
		if (!lang.equals("en") && !lang.equals("fr") && !lang.equals("es")) {
			lang = "en"; // English is used for every language other than French and Spanish.
		}
		
		// A label that none of the groups above fills makes translations.get(label) return null,
		// so the chained get throws NullPointerException; for a filled label the result is the
		// stored text for lang.
		return translations.get(label).get(lang);
	}
}
