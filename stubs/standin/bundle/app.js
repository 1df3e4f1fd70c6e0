// The web bundle's script: a file the bundle back-end stand-in (standin.BundleBackend) serves, inlined into the page.
document.getElementById('agent').textContent = navigator.userAgent;
