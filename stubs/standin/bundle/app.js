document.getElementById('agent').textContent = navigator.userAgent;
